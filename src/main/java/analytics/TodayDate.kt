package analytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's date in the form admission dates are stored in, "yyyy.MM.dd".
 */
class TodayDate {
    fun today(): String? = SimpleDateFormat("yyyy.MM.dd", Locale.US).format(Date())

    companion object {
        val instance = TodayDate()
    }
}

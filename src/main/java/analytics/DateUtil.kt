package analytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /**
     * The current time in the given pattern, for example "yyyy.MM.dd HH:mm:ss".
     */
    fun now(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())
}

package analytics

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    /**
     * The current time in the given pattern, for example "MMMd H:m".
     */
    fun format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

    /**
     * The day of a date text such as "2024.05.01 10:20:30" or "2024-05-01", as "yyyy.MM.dd". Text
     * that does not start with a date comes back unchanged.
     */
    fun formatDate(date: String): String {
        for (pattern in arrayOf("yyyy.MM.dd", "yyyy-MM-dd", "yyyy/MM/dd")) {
            try {
                val parsed = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(date)
                if (parsed != null) return SimpleDateFormat("yyyy.MM.dd", Locale.US).format(parsed)
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return date
    }
}

package util

/**
 * A period as shown on screen: "2024.04.01" and "2024.05.31" give "2024.04.01 ~ 2024.05.31".
 */
object PeriodFormatter {
    fun format(from: String, to: String): String = "$from ~ $to"
}

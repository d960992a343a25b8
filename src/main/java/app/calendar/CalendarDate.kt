package app.calendar

/**
 * A calendar day: month is zero-based as in java.util.Calendar, and dayOfWeek holds the weekday
 * label shown with it ("" when none).
 */
data class CalendarDate(var year: Int, var month: Int, var day: Int, var dayOfWeek: String)

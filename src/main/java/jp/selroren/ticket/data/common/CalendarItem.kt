package jp.selroren.ticket.data.common

import app.calendar.CalendarDate
import jp.selroren.ticket.api.response.v2.StockDaily
import jp.selroren.ticket.api.response.v2.StockMonthly

/**
 * One cell of the purchase calendar: a weekday header, a day of the month grid (a null date is a
 * blank cell), or a time slot of the selected day.
 */
sealed class CalendarItem {
    class Header(val title: String) : CalendarItem()

    class Day(val date: CalendarDate?, val stockMonthly: StockMonthly?) : CalendarItem()

    /**
     * isPreview marks the placeholder for a day without any slot: the list then shows blank rows
     * and the screen its closed-day text.
     */
    class Hourly(val date: CalendarDate, val stockDaily: StockDaily?, val isPreview: Boolean) : CalendarItem()
}

/*
 * Checks CalendarHelper's month grid and its date arithmetic. CalendarDate months count from 0, so
 * month 1 is February.
 */
package analytics

import androidx.test.core.app.ApplicationProvider
import app.calendar.CalendarDate
import jp.selroren.ticket.api.response.v2.StockMonthlyResponse
import jp.selroren.ticket.data.common.CalendarItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarHelperTest {
    @Test
    fun monthGridOfFebruary2024() {
        val now = Calendar.getInstance()
        // Months from now to February 2024, with Calendar.MONTH zero-based: in March 2025 that is
        // 24289 − 24302 = −13.
        val offset = 2024 * 12 + 1 - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH))
        // One monthly stock entry, which lands on day 1 only.
        val cells = CalendarHelper.buildMonthCells(ApplicationProvider.getApplicationContext(), offset,
            StockMonthlyResponse(listOf(listOf(mapOf("remaining" to 5)))))
        // 7 headers, 4 blanks (Feb 1 is a Thursday), 29 days, 2 blanks to end the week
        assertEquals(42, cells.size)
        assertEquals("日", (cells[0] as CalendarItem.Header).title)
        // Cells 7 to 10 are the four blanks, so day 1 is cell 11 and day 29 is cell 39.
        assertNull((cells[10] as CalendarItem.Day).date)
        val first = cells[11] as CalendarItem.Day
        assertEquals(CalendarDate(2024, 1, 1, "(木)"), first.date)
        assertEquals(5, first.stockMonthly?.remaining)
        assertNull((cells[12] as CalendarItem.Day).stockMonthly)
        assertEquals(29, (cells[39] as CalendarItem.Day).date?.day)
        assertNull((cells[41] as CalendarItem.Day).date)
    }

    @Test
    fun dateArithmeticAcrossYearEnd() {
        // With false the count is in days, with true in months. Nov 30 plus 3 months clamps to Feb
        // 28, and both results carry an empty label.
        assertEquals(CalendarDate(2025, 0, 1, ""), CalendarHelper.addToDate(CalendarDate(2024, 11, 31, "x"), null, 1, false))
        assertEquals(CalendarDate(2025, 1, 28, ""), CalendarHelper.addToDate(CalendarDate(2024, 10, 30, ""), null, 3, true))
        val from = CalendarDate(2024, 10, 1, "")
        assertEquals(3, CalendarHelper.monthsBetween(from, "2025.02.01"))
        assertEquals(CalendarDate(2025, 1, 1, ""), from)
        assertEquals(0, CalendarHelper.monthsBetween(CalendarDate(2025, 3, 1, ""), "2024.12.01"))
        // The first and last day of the date's month; 2024 is a leap year.
        assertArrayEquals(arrayOf("2024.02.01", "2024.02.29"), CalendarHelper.formatDateParts(true, CalendarDate(2024, 1, 10, "")))
    }
}

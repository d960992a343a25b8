/*
 * Shows CalendarAdapter in a laid-out list and checks what day and hourly cells show and which
 * ones take clicks. Each depends on the cell's stock and on the refundable tickets selected in the
 * shared TicketCart. Clicks are recorded as strings. Each test then rebinds the same holders to
 * empty items and checks that none still opens its old date or slot.
 */
package app.listing

import analytics.TicketCart
import android.view.View
import android.widget.TextView
import app.calendar.CalendarDate
import app.ticket.binding.CalendarContentBinding
import app.ticket.binding.CalendarHourlyBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.StockDaily
import jp.selroren.ticket.api.response.v2.StockMonthly
import jp.selroren.ticket.data.common.CalendarItem
import jp.selroren.ticket.data.common.TicketCount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CalendarAdapterTest {
    private val clicks = mutableListOf<String>()
    private val adapter = CalendarAdapter(object : CalendarAdapter.Listener {
        override fun onItemClicked(date: CalendarDate, position: Int) { clicks += "day ${date.day} @$position" }
        override fun onPurchaseClicked(date: CalendarDate, time: String, endTime: String, stockDetailKey: String, remainCount: Int) {
            clicks += "slot $time$endTime $stockDetailKey $remainCount"
        }
    })

    /**
     * Month 2 is March, because CalendarDate months count from 0.
     */
    private fun date(d: Int) = CalendarDate(2025, 2, d, "")
    private fun day(d: Int, status: Int, remaining: Int) = CalendarItem.Day(date(d), StockMonthly().apply { this.status = status; this.remaining = remaining })
    private fun slot(status: Int, remaining: Int, sales: Int, key: String) = CalendarItem.Hourly(date(5), StockDaily().apply {
        this.status = status; this.remaining = remaining; this.sales = sales; stockDetailKey = key; startTime = "10:00"; endTime = "11:00"
    }, false)

    /**
     * Resets the shared cart first, so each test sees only its own n refundable tickets.
     */
    private fun selectRefundable(n: Int) {
        TicketCart.reset()
        TicketCart.obtain().setTicketCounts(listOf(TicketCount().apply { selectedCount = n; refundable = true }))
    }

    @Test
    fun dayCellsByStockAndTheSelection() {
        selectRefundable(3)
        val list = show(screen(), adapter)
        // Status 1 has room. Status 2 with 2 left is fewer than the 3 selected. Status 4 with none
        // left shows the availability text. Status 2 with 5 left still fits.
        adapter.setItems(arrayOf(CalendarItem.Header("月"), CalendarItem.Day(null, null), day(1, 1, 10), day(2, 2, 2), day(3, 4, 0), day(4, 2, 5)))
        list.settle()
        fun cell(p: Int) = list.findViewHolderForAdapterPosition(p)!!.itemView
        fun label(p: Int) = cell(p).findViewById<TextView>(R.id.dayLabel)

        assertEquals("月", cell(0).findViewById<TextView>(R.id.headerLabel).text.toString())
        assertEquals(View.GONE, label(1).visibility)
        assertEquals(1.0f, label(2).alpha)
        // Few left, but fewer than the 3 refundable tickets selected: shown sold out.
        assertEquals(0.5f, label(3).alpha)
        assertEquals(View.VISIBLE, CalendarContentBinding.bind(cell(4)).purchaseAvailabilityText.visibility)
        // Only days 1 and 4 report, each with its adapter position; the header at 0 is not tapped.
        for (p in 1..5) tap(cell(p))
        assertEquals(listOf("day 1 @2", "day 4 @5"), clicks)

        // The same cells recycled as padding: no stale day opens.
        clicks.clear()
        list.settle()
        adapter.setItems(Array(6) { CalendarItem.Day(null, null) })
        list.settle()
        for (p in 0..5) tap(cell(p))
        assertEquals(emptyList<String>(), clicks)
    }

    @Test
    fun hourlyCellsByStock() {
        selectRefundable(2)
        val list = show(screen(), adapter)
        // Status 1 has room; b has 1 left but sales of 5; c has 3 left but sales of 1; status 3 is
        // sold out.
        adapter.setItems(arrayOf(slot(1, 9, 9, "a"), slot(2, 1, 5, "b"), slot(2, 3, 1, "c"), slot(3, 0, 5, "d")))
        list.settle()
        fun cell(p: Int) = list.findViewHolderForAdapterPosition(p)!!.itemView
        fun desc(p: Int) = CalendarHourlyBinding.bind(cell(p)).purchaseDescText

        assertEquals("空きあり", desc(0).text.toString())
        assertEquals("残りわずか(1枚)", desc(1).text.toString())
        // Not dimmed, because sales of 5 cover the 2 tickets selected.
        assertEquals(1.0f, desc(1).alpha)
        // Sales of 1 can't take the 2 tickets selected.
        assertEquals(0.5f, desc(2).alpha)
        assertEquals("売り切れ", desc(3).text.toString())
        for (p in 0..3) tap(cell(p))
        // The reported time joins start and end with 〜, and the count passed is remaining, not
        // sales.
        assertEquals(listOf("slot 10:00〜11:00 a 9", "slot 10:00〜11:00 b 1"), clicks)

        // Recycled rows with no stock or an unknown status show no slot and take no click.
        clicks.clear()
        list.settle()
        // A row with no stock and one with status 5.
        adapter.setItems(arrayOf(CalendarItem.Hourly(date(5), null, false), slot(5, 9, 9, "e")))
        list.settle()
        assertEquals(View.INVISIBLE, desc(1).visibility)
        tap(cell(0)); tap(cell(1))
        assertEquals(emptyList<String>(), clicks)
    }
}

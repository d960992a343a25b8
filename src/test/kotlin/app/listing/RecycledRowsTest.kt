/*
 * Checks four listing adapters for state that one row leaves on a reused holder: title weight,
 * clicks during relayout, added id lines and the heading row's ticket lines. Most holders are made
 * with onCreateViewHolder and bound by hand; the click test uses a real list from show.
 */
package app.listing

import analytics.TicketCart
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.Notification
import jp.selroren.ticket.data.common.TicketCount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One holder bound again to another row, as a RecyclerView recycles it. */
@RunWith(RobolectricTestRunner::class)
class RecycledRowsTest {
    /**
     * Built on first use, one activity per test. parent only gives inflated holders a parent and
     * is never shown.
     */
    private val activity by lazy { screen() }
    private val parent by lazy { FrameLayout(activity) }

    @Test
    fun unreadNoticeIsBoldOnTheTitleThePageShows() {
        val notices = listOf(Notification().apply { title = "new"; isOpened = false }, Notification().apply { title = "old"; isOpened = true })
        val adapter = NotificationAdapter(activity, notices, 1, object : NotificationAdapter.OnNotificationClickListener {
            override fun onNotificationClick(type: Int, position: Int, notification: Notification) {}
        })
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        // An unopened notice shows its title in bold.
        assertEquals(View.VISIBLE, holder.binding.textViewArticleTitle.visibility)
        assertEquals(Typeface.DEFAULT_BOLD, holder.binding.textViewArticleTitle.typeface)
        // Rebinding to an opened notice must set the weight back rather than keep the bold.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(Typeface.DEFAULT, holder.binding.textViewArticleTitle.typeface)
    }

    @Test
    fun aTapOnARowBeingLaidOutAgainIsDropped() {
        val clicked = mutableListOf<String?>()
        val adapter = ExhibitionAdapter(activity, listOf(ExhibitionList().apply { exhibitionName = "A" }), object : ExhibitionAdapter.OnExhibitionClickListener {
            override fun onExhibitionClick(exhibitionList: ExhibitionList) { clicked += exhibitionList.exhibitionName }
        })
        val list = show(activity, adapter)
        // The change marks the row for a new layout, so a click before settle is dropped and one
        // after it reaches the listener.
        adapter.notifyDataSetChanged()
        list.getChildAt(0).findViewById<View>(R.id.viewExhibition).performClick()
        assertEquals(emptyList<String>(), clicked)
        list.settle()
        list.getChildAt(0).findViewById<View>(R.id.viewExhibition).performClick()
        assertEquals(listOf("A"), clicked)
    }

    @Test
    fun idLinesAreNotRepeatedOnRebind() {
        // Three codes but two selected gives two id lines, and the second bind must not add two
        // more.
        val count = TicketCount().apply { ticketName = "A"; selectedCount = 2; ticketCodes = listOf("c1", "c2", "c3") }
        val adapter = TicketTransferConfirmAdapter(activity, listOf(count))
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(2, holder.binding.linearLayoutId.childCount)
    }

    @Test
    fun headingRowRecycledFromATicketRowShowsItsDateAndNoTickets() {
        // A fresh shared cart, so the heading row comes from this exhibition's period alone.
        TicketCart.reset()
        val cart = TicketCart.obtain()
        cart.setExhibition(ExhibitionList().apply { isSetTickets = false; exhibitionName = "Ex"; exhibitionStartDate = "2024.04.01"; exhibitionEndDate = "2024.05.31" })
        cart.addExhibitionPeriod(activity)
        val counts = listOf(TicketCount().apply { ticketName = "A"; price = 1000; selectedCount = 1; ticketCodes = listOf("c1") })
        val adapter = TicketCountAdapter(activity, counts, false)
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Position 1 is the ticket row: no date and one ticket line.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, holder.binding.textViewDate.visibility)
        assertEquals(1, holder.binding.linearLayoutTicket.childCount)
        // Bound back to position 0, the heading row shows the exhibition name and date and drops
        // the ticket line left from position 1.
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Ex", holder.binding.textViewExhibitionTitle.text.toString())
        assertEquals(View.VISIBLE, holder.binding.textViewDate.visibility)
        assertEquals(0, holder.binding.linearLayoutTicket.childCount)
    }
}

/*
 * Holds the helpers the listing tests share: screen, show, tap and settle. It then checks
 * TicketSelectAdapter's plus and minus limits, TicketEditAdapter's range and reported counts, and
 * TicketAdapter's rows by ticket type. A button is pressed only when enabled, and each press is
 * followed by a layout pass so the next check reads the rebound rows.
 */
package app.listing

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ticket.binding.ViewTicketTransferListCountBinding
import app.ticket.binding.ViewTicketTransferListItemBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.ExhibitionDetail
import jp.selroren.ticket.api.response.v2.Reservation
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.data.common.TicketCount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shows an adapter in a laid-out RecyclerView, as a screen does. */
fun screen(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }

/**
 * Without the settle pass no holders exist yet, and findViewHolderForAdapterPosition would return
 * null.
 */
fun show(activity: Activity, adapter: RecyclerView.Adapter<*>): RecyclerView {
    return RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
        activity.setContentView(this)
        settle()
    }
}

/** A finger tap: a disabled view takes no click. */
fun tap(v: View) {
    // Both events share one timestamp. The looper then runs, so anything the click posts happens
    // before the caller checks.
    val t = SystemClock.uptimeMillis()
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

fun RecyclerView.settle() {
    // Past the safe-click pause, so earlier taps leave no view disabled.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // A fixed 1080 × 4000 size lays out every row of these short lists, so each row has a holder.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

@RunWith(RobolectricTestRunner::class)
class TicketAdaptersTest {
    private val activity by lazy { screen() }

    /**
     * numberOfTickets is the per-type maximum and usedCount is given; every ticket here is
     * refundable.
     */
    private fun count(name: String, price: Int, max: Int, used: Int = 0) = TicketCount().apply {
        ticketName = name; this.price = price; numberOfTickets = max; usedCount = used; refundable = true
    }

    /**
     * Each list item holds its count row as the first child of ticketCountList.
     */
    private fun RecyclerView.row(position: Int): ViewTicketTransferListCountBinding {
        val item = ViewTicketTransferListItemBinding.bind(findViewHolderForAdapterPosition(position)!!.itemView)
        return ViewTicketTransferListCountBinding.bind(item.ticketCountList.getChildAt(0))
    }

    /**
     * performClick runs the listener even on a disabled button, so enabled is asserted first.
     * Settling then lays out the rebound rows.
     */
    private fun RecyclerView.press(button: Button) {
        assertTrue(button.isEnabled)
        button.performClick()
        settle()
    }

    @Test
    fun selectAdapterCapsEachTypeAndTheSharedRefundableTally() {
        val adult = count("adult", 1500, 2, used = 2)
        val child = count("child", 500, 3, used = 2)
        var changes = 0
        val list = show(activity, TicketSelectAdapter(activity, listOf(adult, child), object : TicketSelectAdapter.SelectChangeListener {
            override fun onChanged() { changes++ }
        }, true, false, true))

        // The price is formatted with a yen sign and a thousands separator; minus is off at a
        // count of 0.
        assertEquals("¥1,500", list.row(0).textViewPrice.text.toString())
        assertFalse(list.row(0).buttonMinus.isEnabled)
        list.press(list.row(0).buttonPlus)
        list.press(list.row(0).buttonPlus)
        assertEquals("2", list.row(0).textViewCount.text.toString())
        // Adult has reached its numberOfTickets of 2.
        assertFalse(list.row(0).buttonPlus.isEnabled)
        // Two refundable tickets reach the shared cap of 2, so the other type can't be added either.
        assertFalse(list.row(1).buttonPlus.isEnabled)
        // Dropping adult to 1 frees the shared tally, so child can be added.
        list.press(list.row(0).buttonMinus)
        assertTrue(list.row(1).buttonPlus.isEnabled)
        list.press(list.row(1).buttonPlus)
        // Each of the four presses calls onChanged once.
        assertEquals(4, changes)
        // One adult at 1500 plus one child at 500.
        assertEquals(2000, (list.adapter as TicketSelectAdapter).tickets.sumOf { it.price * it.selectedCount })
    }

    @Test
    fun selectAdapterWithoutTheLimitCapsOnlyByNumberOfTickets() {
        val child = count("child", 500, 1, used = 0)
        // No listener is given; plus stops once the count reaches numberOfTickets of 1.
        val list = show(activity, TicketSelectAdapter(activity, listOf(child), null, true, true, true))
        list.press(list.row(0).buttonPlus)
        assertEquals(1, child.selectedCount)
        assertFalse(list.row(0).buttonPlus.isEnabled)
    }

    @Test
    fun editAdapterKeepsCountsInRangeAndReportsTheNewCount() {
        val a = count("A", 1000, 2)
        val b = count("B", 800, 1)
        val reported = mutableListOf<Int>()
        val list = show(activity, TicketEditAdapter(activity, listOf(a, b), object : TicketEditAdapter.ChangeListener {
            override fun onCountChanged(count: Int) { reported += count }
        }))
        // Not editable: the code shows instead of the price.
        assertEquals(View.GONE, list.row(0).textViewPrice.visibility)
        list.press(list.row(0).buttonPlus)
        list.press(list.row(0).buttonPlus)
        assertFalse(list.row(0).buttonPlus.isEnabled)
        list.press(list.row(1).buttonPlus)
        list.press(list.row(0).buttonMinus)
        // Each report is the pressed row's new count: A 1, A 2, B 1, then A back to 1.
        assertEquals(listOf(1, 2, 1, 1), reported)
        val items = (list.adapter as TicketEditAdapter).ticketItems
        assertEquals(2, items.sumOf { it.selectedCount })
        // A 1 × 1000 plus B 1 × 800.
        assertEquals(1800, items.sumOf { it.price * it.selectedCount })
    }

    /**
     * A ticket of the given type whose reservation sets the admission date and hours, inside a Jan
     * 1 to Feb 1 exhibition.
     */
    private fun ticket(type: Int, reserved: Boolean) = TicketV2().apply {
        ticketType = type
        exhibition = ExhibitionDetail().apply {
            exhibitionName = "Ex$type"; facilityName = "Hall"; requireReservation = reserved
            exhibitionStartDate = "2025.01.01"; exhibitionEndDate = "2025.02.01"
        }
        reservation = Reservation().apply { admissionDate = "2025.01.10"; assignStartTime = "10:00"; assignEndTime = "11:00" }
    }

    private fun RecyclerView.text(position: Int, id: Int) = findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)

    @Test
    fun ticketAdapterRowsByTypeAndARecycledRow() {
        val adapter = TicketAdapter(activity, listOf(ticket(2, true), ticket(3, false)), "Tickets")
        var action = -1
        adapter.setListener(object : TicketAdapter.TicketClickListener {
            override fun onTicketClick(position: Int) {}
            override fun onTicketAction(view: View, position: Int) { action = position }
        })
        val list = show(activity, adapter)
        // Two tickets plus the title row at 0.
        assertEquals(3, adapter.itemCount)
        assertEquals("Tickets", list.text(0, R.id.textViewTitle).text.toString())
        // Type 2 shows the reservation's date and hours and the unpaid label; type 3 shows the
        // exhibition period and no label.
        assertEquals("2025.01.10 10:00 ~ 11:00", list.text(1, R.id.textViewTicketPeriod).text.toString())
        assertEquals(View.VISIBLE, list.text(1, R.id.textViewTicketUnpaid).visibility)
        assertEquals("2025.01.01 ~ 2025.02.01", list.text(2, R.id.textViewTicketPeriod).text.toString())
        assertEquals(View.GONE, list.text(2, R.id.textViewTicketUnpaid).visibility)

        // Long press on a type-3 ticket opens its menu; delete reports the ticket index.
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        row.performLongClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ticketOperationMenu).visibility)
        row.findViewById<View>(R.id.textViewDelete).performClick()
        // Adapter position 2 is reported as ticket index 1, one less because of the title row.
        assertEquals(1, action)

        // The unpaid row's holder is rebound to a paid ticket: the label goes.
        val unpaidRow = list.findViewHolderForAdapterPosition(1)!!.itemView
        adapter.setTickets(listOf(ticket(1, false), ticket(2, false)))
        adapter.notifyDataSetChanged()
        list.settle()
        assertEquals("Ex1", list.text(1, R.id.textViewTicketTitle).text.toString())
        // The data change may move the old holder to either row.
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView === unpaidRow || list.findViewHolderForAdapterPosition(2)!!.itemView === unpaidRow)
        assertEquals(View.GONE, list.text(1, R.id.textViewTicketUnpaid).visibility)
        // Type 2 is labelled unpaid again; the label follows the type in both lists here.
        assertEquals(View.VISIBLE, list.text(2, R.id.textViewTicketUnpaid).visibility)
    }
}

/*
 * Shows the cart's ticket kinds as TicketCount rows, keeps the total price and the Next button in
 * step with the adapter's selections, and writes the selections back to TicketCart before moving
 * on. onViewCreated builds the rows once from TicketCart.tickets and reuses them and the adapter
 * when the view is created again. Adapter changes reach onChanged, which recomputes the total.
 * nextClicked stores the counts first, then may submit a reservation before calling the callback.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import analytics.PriceFormatter
import analytics.TicketCart

import app.listing.TicketSelectAdapter

import app.ticket.binding.PurchaseTicketSelectBinding

import jp.selroren.ticket.data.common.TicketCount

import kotlin.math.min

class TicketSelectFragment : ReservationBaseFragment(), TicketSelectAdapter.SelectChangeListener {
    private var ticketCounts: ArrayList<TicketCount>? = null
    private var adapter: TicketSelectAdapter? = null
    private var binding: PurchaseTicketSelectBinding? = null
    /**
     * First read in onCreateView right after binding is assigned, so checkNotNull passes; the lazy
     * value then keeps that binding.
     */
    private val mBinding by lazy { checkNotNull(binding) }
    private fun getTotalPrice(): Int /*合計金額求める*/ = run {
        // Price times selected count per row, e.g. 1500×2 + 800×1 = 3800.
        adapter!!.getTickets()!!.sumOf { it.price * it.selectedCount }
    }

    private fun storeTicketCounts() /*選択中のチケット数*/ = run {
        adapter?.getTickets()?.let {
            TicketCart.obtain().setTicketCounts(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PurchaseTicketSelectBinding.inflate(inflater)
        setFragmentType(FragmentType.SELECT)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tickets = TicketCart.obtain().tickets

        if (tickets.isNullOrEmpty())
            return

        mBinding.textViewExhibitionName.text = TicketCart.obtain().exhibitionName
        // Rows survive from an earlier view creation, so only the total and Next state are
        // refreshed.
        if (ticketCounts != null) {
            onChanged()
        } else {
            var sumPrice = 0
            ticketCounts = arrayListOf<TicketCount>()
            for (ticket in tickets) {
                // Inventory-consuming tickets use the cart's getSales() when positive; all others
                // use maxSales, or 0 when it is null.
                val ticketCount = if (ticket.isConsumeInventory == true
                    && TicketCart.obtain().getSales() > 0
                ) TicketCart.obtain().getSales() else ticket.maxSales ?: 0
                // Summed at the capped count below, the one preselected on a date change.
                sumPrice += ticket.price!! * min(ticket.maxSales ?: 0, ticketCount)

                TicketCount().let {
                    it.ticketKind = 0
                    it.ticketName = ticket.ticketName ?: ""
                    it.price = ticket.price!!
                    it.note = ticket.ticketKey
                    // Capped at maxSales, e.g. maxSales 4 with getSales 2 gives 2, and with
                    // getSales 0 gives 4.
                    it.numberOfTickets = min(ticket.maxSales ?: 0, ticketCount)
                    // Tickets that do not consume inventory get 99.
                    it.usedCount = if( ticket.isConsumeInventory == true) TicketCart.obtain().getSales() else 99
                    it.refundable = ticket.isConsumeInventory//払い戻し可
                    it.transferred = ticket.transferred//譲渡可
                    // On a date change each row starts fully selected, matching sumPrice;
                    // otherwise nothing is selected and the total shows 0.
                    if (isChangeDate) {
                        it.selectedCount = it.numberOfTickets
                    }
                    ticketCounts!!.add(it)
                }
            }
            mBinding.textViewTotal.text = if (isChangeDate) PriceFormatter.format(sumPrice) else PriceFormatter.format(0)
        }

        // Without an activity the adapter is not built.
        activity ?: return

        // Reusing the adapter keeps the user's selections across view recreation.
        if (adapter == null) {
            adapter =
                TicketSelectAdapter(
                    requireActivity(),
                    ticketCounts!!,
                    this,
                    true,
                    isChangeDate,
                    isStartWithCalendar
                )
        }

        mBinding.ticketCountList.layoutManager = LinearLayoutManager(activity)
        mBinding.ticketCountList.adapter = adapter
    }

    fun nextClicked(nextCallBack: () -> Unit) {
        storeTicketCounts()
        // A reservation is made here only when starting from the calendar for a new purchase; a
        // date change goes straight on.
        if (isStartWithCalendar && !isChangeDate) {
            checkBeforeNext { nextCallBack() }
        } else
            nextCallBack()
    }

    /**
     * Starting from the calendar, the date comes before the tickets, so the calendar step made no
     * reservation: it is made here, once both are known, and Next goes on when the cart is done.
     */
    private fun checkBeforeNext(next: () -> Unit) {
        // When finished is false, the callback is never called.
        submitReservation { finished -> if (finished) next() }
    }

    override fun onChanged() {
        val sumPrice = getTotalPrice()
        mBinding.textViewTotal.text = PriceFormatter.format(sumPrice)
        // The total is still updated without the activity; only the Next state is skipped.
        val activity = getTicketPurchaseActivity() ?: return
        activity.setNextEnabled(hasSelectedTickets())
    }

    /* 選択したチケットがあるか */
    fun hasSelectedTickets(): Boolean {
        // A missing adapter counts as nothing selected, which disables Next.
        val selected = adapter?.getTickets()?.sumOf { it.selectedCount } ?: 0
        return selected > 0
    }
}

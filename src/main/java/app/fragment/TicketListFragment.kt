/*
 * Shows one tab of the purchased ticket list, with the tab chosen by the integer passed to
 * newInstance. Once the activity exists, it sets up a vertical list and the tab's empty message.
 * refreshList then has loadTickets pick that tab's tickets from TicketV2Model and order them with
 * the comparators, and binds them to TicketAdapter for tabs 0 and 1 or ExhibitionTicketAdapter for
 * tab 2. Deleting a ticket asks for confirmation, shows progress and sends a remove request
 * through ApiRequestV2 with this fragment as listener. Success callbacks dismiss the progress and
 * ask the host PurchasedTicketListActivity to reload its tabs, while the error callbacks dismiss
 * it and show an alert.
 */
package app.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ticket.binding.FragmentPurchasedTicketTabBinding
import retrofit2.Response
import timber.log.Timber
import jp.selroren.ticket.R
import jp.selroren.ticket.activity.NavigationBaseActivity
import jp.selroren.ticket.activity.PurchasedTicketListActivity
import jp.selroren.ticket.activity.TicketDetailActivity
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.model.v2.TicketV2Model
import app.listing.ExhibitionTicketAdapter
import app.listing.TicketAdapter
import analytics.AlertDialogHelper

/**
 * 購入済みチケット一覧画面のFragment
 */
class TicketListFragment : Fragment(),
    ApiRequestV2.OnApiErrorListener,
    ApiRequestV2.OnCommonListener,
    ApiRequestV2.OnTicketListListener {

    companion object {
        /**
         * 新しい Fragment オブジェクトを生成します。
         *
         * @param position 表示させるタブの種類
         * @return Fragment
         */
        fun newInstance(position: Int): TicketListFragment {
            val fragment = TicketListFragment()
            val b = Bundle()
            b.putInt("position", position)
            fragment.arguments = b
            return fragment
        }
    }

    lateinit var binding: FragmentPurchasedTicketTabBinding
    /**
     * Nullable because the safe call yields null when there are no arguments, in which case the !!
     * in refreshList throws.
     */
    private var position: Int? = 0

    /**
     * チケット一覧を表示させるAdapter
     */
    lateinit var ticketAdapter: TicketAdapter

    /**
     * only for 譲渡済みタブ
     */
    lateinit var transferTicketAdapter: ExhibitionTicketAdapter

    /**
     * チケット一覧
     */
    private var ticketList: List<TicketV2>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 表示させるタブの種類を取得
        this.position = this.arguments?.getInt("position")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = FragmentPurchasedTicketTabBinding.inflate(inflater)
        return this.binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val ticketRecyclerView = binding.ticketRecyclerView
        val layoutManager = LinearLayoutManager(this.activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        ticketRecyclerView.layoutManager = layoutManager
        // A position outside 0 to 2 leaves whatever empty text the layout defines.
        when (this.position) {
            0 -> binding.textViewEmpty.text = getString(R.string.message_no_available_ticket)
            1 -> binding.textViewEmpty.text = getString(R.string.purchased_ticket_not_have_already_used)
            2 -> binding.textViewEmpty.text = getString(R.string.purchased_ticket_not_have_transferred)
        }
        // The first load runs here, after onCreateView has set binding, which refreshList needs.
        this.refreshList()
    }

    /**
     * Does nothing when detached, and throws ClassCastException if the host is not a
     * NavigationBaseActivity.
     */
    private fun showLoading() {
        this.activity?.let {
            (it as NavigationBaseActivity).showProgress()
        }
    }

    private fun dismissLoading() {
        this.activity?.let {
            (it as NavigationBaseActivity).dismissProgress()
        }
    }

    /**
     * 表示中のタブのチケット一覧を取得し、リストに反映する
     */
    fun refreshList() {
        // An empty or null list, for example tab 2 with no type 6 tickets, makes the empty message
        // visible.
        this.ticketList = this.loadTickets(this.position!!)
        if (this.ticketList != null && !this.ticketList!!.isEmpty()) {
            binding.textViewEmpty.visibility = View.GONE
        } else {
            binding.textViewEmpty.visibility = View.VISIBLE
        }
        if (this.position != 2) {
            // Each adapter is created once and then reused. The listeners read the ticketList
            // property at click time, so after a refresh the indexes point into the newest list.
            if (!this::ticketAdapter.isInitialized) {
                this.ticketAdapter = TicketAdapter(requireActivity(), this.ticketList)
                this.ticketAdapter.setListener(object : TicketAdapter.TicketClickListener {
                    override fun onTicketClick(index: Int) {
                        // The index is the clicked row and must match the list last given to the
                        // adapter.
                        TicketDetailActivity.start(activity!!, ticketList!![index], 0)
                    }

                    override fun onTicketAction(view: View, index: Int) {
                        val ticket = ticketList!![index]
                        AlertDialogHelper.showConfirmDialog(
                            activity!!,
                            "",
                            getString(R.string.ticket_detail_message_delete_ticket),
                            { _, _ ->
                                showLoading()
                                // 削除対象チケットのキーを集める
                                val ticketKeys = arrayListOf<String>()
                                // Keys come from every ticketDetails entry. A null reservation,
                                // details list or key list adds nothing, so the request can carry
                                // an empty list.
                                ticket.reservation?.ticketDetails?.forEach { details ->
                                    details.ticketKeys?.let { ticketKeys.addAll(it) }
                                }
                                // This fragment receives both outcomes. Success arrives in
                                // onTicketListSuccess, which saves the list and reloads every tab.
                                ApiRequestV2(context!!).ticketRemove(
                                    ticketKeys,
                                    this@TicketListFragment,
                                    this@TicketListFragment
                                )
                            })
                    }
                })
            } else {
                this.ticketAdapter.setTickets(this.ticketList)
                this.ticketAdapter.notifyDataSetChanged()
            }
            // The adapter is assigned again on every refresh, including when it was only updated.
            binding.ticketRecyclerView.adapter = this.ticketAdapter
        } else {
            // The transferred tab uses its own adapter, which only opens details and has no delete
            // action.
            if (!this::transferTicketAdapter.isInitialized) {
                this.transferTicketAdapter = ExhibitionTicketAdapter(requireActivity(), this.ticketList)
                this.transferTicketAdapter.setItemClickListener(object : ExhibitionTicketAdapter.ItemClickListener {
                    override fun onItemClick(index: Int) {
                        TicketDetailActivity.start(requireActivity(), ticketList!![index], 0)
                    }
                })
            } else {
                this.transferTicketAdapter.setTickets(this.ticketList)
                this.transferTicketAdapter.notifyDataSetChanged()
            }
            binding.ticketRecyclerView.adapter = this.transferTicketAdapter
        }
    }

    /**
     * Same as onTicketListSuccess except that nothing is saved to TicketV2Model.
     */
    override fun onCommonSuccess(response: ResponseV2) {
        this.activity?.let {
            (it as NavigationBaseActivity).dismissProgress()
            (it as PurchasedTicketListActivity).reloadTabs()
        }
    }

    override fun onError(response: Response<*>) {
        Timber.e("onError")
        // The activity check guards both dismissLoading and requireActivity, which would throw
        // while detached.
        this.activity?.let {
            this.dismissLoading()
            AlertDialogHelper.showCommError(requireActivity())
        }
    }

    override fun onFailed() {
        Timber.e("onFailed")
        this.activity?.let {
            this.dismissLoading()
            AlertDialogHelper.showCommError(requireActivity())
        }
    }

    override fun onStatusError(code: Int, message: String) {
        Timber.e("onStatusError:$code/$message")
        this.activity?.let {
            this.dismissLoading()
            // The server's status message is shown to the user as it is.
            AlertDialogHelper.showMessage(requireActivity(), message)
        }
    }

    override fun onTicketListSuccess(response: TicketListV2Response) {
        // Saving comes before reloadTabs because the reloaded tabs read their tickets from
        // TicketV2Model.
        TicketV2Model.saveTicketList(response)
        this.activity?.let {
            (it as NavigationBaseActivity).dismissProgress()
            (it as PurchasedTicketListActivity).reloadTabs()
        }
    }

    /**
     * リスト表示用データ取得（position番目のタブ内に表示される情報のみ取得する）
     */
    private fun loadTickets(target: Int): List<TicketV2> {
        // Each tab joins its groups in a fixed order and sorts each group on its own. Tab 0 lists
        // type 2 by payment deadline, then type 1 tickets needing a reservation by date and time,
        // then type 1 tickets not needing one by end date. A type 1 ticket whose exhibition or
        // requireReservation is null matches neither filter and is left out. Any other target
        // returns an empty list.
        val ret = arrayListOf<TicketV2>()
        when (target) {
            0 -> {
                // getAllTickets is called again for each group, so every group filters the full
                // stored list.
                ret += TicketV2Model.getAllTickets().filter { it.ticketType == 2 }.sortedWith(PaymentDeadlineComparator())
                ret += TicketV2Model.getAllTickets().filter { it.ticketType == 1 && it.exhibition?.requireReservation == true }.sortedWith(ReservationTimeComparator())
                ret += TicketV2Model.getAllTickets().filter { it.ticketType == 1 && it.exhibition?.requireReservation == false }.sortedWith(ExhibitionEndDateComparator())
            }
            1 -> {
                ret += TicketV2Model.getAllTickets().filter { it.ticketType == 3 }.sortedWith(ExhibitionStartDescComparator())
                ret += TicketV2Model.getAllTickets().filter { it.ticketType == 4 }.sortedWith(ExhibitionStartDescSecondComparator())
                ret += TicketV2Model.getAllTickets().filter { it.ticketType == 5 }.sortedWith(ExhibitionStartDescThirdComparator())
            }
            2 -> {
                ret += TicketV2Model.getAllTickets().filter { it.ticketType == 6 }.sortedWith(ExhibitionStartDescFourthComparator())
            }
            else -> {
            }
        }
        return ret
    }

    /**
     * 支払期限の昇順
     */
    class PaymentDeadlineComparator : Comparator<TicketV2> {
        override fun compare(o1: TicketV2?, o2: TicketV2?): Int {
            // compareValues ranks null below any value, so tickets without a convenience store
            // payment or deadline sort first.
            return compareValues(o1?.cvsPayment?.paymentDeadline, o2?.cvsPayment?.paymentDeadline)
        }
    }

    /**
     * 日時指定の昇順
     */
    class ReservationTimeComparator : Comparator<TicketV2> {
        override fun compare(o1: TicketV2?, o2: TicketV2?): Int {
            // A missing part turns into the text "null" here. The two strings are then compared
            // character by character, so they sort by time only when date and time have fixed
            // widths.
            val v1 = "${o1?.reservation?.admissionDate}${o1?.reservation?.assignStartTime}"
            val v2 = "${o2?.reservation?.admissionDate}${o2?.reservation?.assignStartTime}"
            return compareValues(v1, v2)
        }
    }

    /**
     * 日時指定なし・終了日時の昇順
     */
    class ExhibitionEndDateComparator : Comparator<TicketV2> {
        override fun compare(o1: TicketV2?, o2: TicketV2?): Int {
            // Tickets with no exhibition or no end date come first, because compareValues puts
            // null first.
            return compareValues(o1?.exhibition?.exhibitionEndDate, o2?.exhibition?.exhibitionEndDate)
        }
    }

    /**
     * 展示開始日の降順
     */
    class ExhibitionStartDescComparator : Comparator<TicketV2> {
        override fun compare(o1: TicketV2?, o2: TicketV2?): Int {
            // Swapping o1 and o2 reverses the order, so later start dates come first and tickets
            // with a null start date go last.
            return compareValues(o2?.exhibition?.exhibitionStartDate, o1?.exhibition?.exhibitionStartDate)
        }
    }

    /**
     * Orders exactly like ExhibitionStartDescComparator and is used for the type 4 group of tab 1.
     */
    class ExhibitionStartDescSecondComparator : Comparator<TicketV2> {
        override fun compare(o1: TicketV2?, o2: TicketV2?): Int {
            return compareValues(o2?.exhibition?.exhibitionStartDate, o1?.exhibition?.exhibitionStartDate)
        }
    }

    /**
     * Same descending start date order, used for the type 5 group of tab 1.
     */
    class ExhibitionStartDescThirdComparator : Comparator<TicketV2> {
        override fun compare(o1: TicketV2?, o2: TicketV2?): Int {
            return compareValues(o2?.exhibition?.exhibitionStartDate, o1?.exhibition?.exhibitionStartDate)
        }
    }

    /**
     * Same descending start date order, used for the type 6 tickets of tab 2.
     */
    class ExhibitionStartDescFourthComparator : Comparator<TicketV2> {
        override fun compare(o1: TicketV2?, o2: TicketV2?): Int {
            return compareValues(o2?.exhibition?.exhibitionStartDate, o1?.exhibition?.exhibitionStartDate)
        }
    }

}

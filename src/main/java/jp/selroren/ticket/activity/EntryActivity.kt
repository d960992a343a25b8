/*
 * Shows today's usable entry tickets in a pull-to-refresh list. On create and on swipe it asks the
 * ticket API for the list. On success the response is stored through TicketV2Model, and on success
 * or any failure callback the list is rebuilt from stored tickets. Building the list keeps type-1
 * tickets usable today, puts reservation tickets first ordered by admission date and start time,
 * then non-reservation tickets ordered by exhibition end date. processTickets then trims slots
 * that tickets of other exhibitions already used or booked on another day, and drops tickets left
 * with no details.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ExhibitionAnalytics
import analytics.TodayDate
import app.listing.TicketAdapter
import app.ticket.binding.EntryBinding
import retrofit2.Response
import logging.Logger
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.model.v2.TicketV2Model

class EntryActivity : NavigationBaseActivity(),
    ApiRequestV2.OnTicketListListener {
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later view
     * access reuses this same binding.
     */
    private val binding: EntryBinding by lazy { EntryBinding.inflate(layoutInflater) }

    companion object EntryActivityLauncher {
        /**
         * Private, so callers go through start, which adds the request code and the scene
         * transition.
         */
        private fun createIntent(context: Context): Intent {
            return Intent(context, EntryActivity::class.java)
        }

        fun start(context: Context) {
            // The context must be an AppCompatActivity; any other Context makes this cast throw a
            // ClassCastException. The screen is started for result with request code 1022 and a
            // transition bundle built from that same activity.
            val activity = context as AppCompatActivity
            activity.startActivityForResult(this.createIntent(activity), 1022,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set first so that the views configured below are the ones on screen.
        setContentView(binding.root)
        bindNavigation(binding.actionBar, binding.navigation)
        // Navigation checks are cleared first and then the entry button is checked, marking this
        // screen's tab in the shared navigation bar.
        clearNavigationChecks()
        binding.navigation.radioButtonEnter.isChecked = true
        binding.refresh.setColorSchemeResources(R.color.colorPrimary)
        // The pull distance is in pixels; a shorter pull does not start a refresh.
        binding.refresh.setDistanceToTriggerSync(500)
        // The spinner started by the swipe is stopped in each API callback by setting isRefreshing
        // to false.
        binding.refresh.setOnRefreshListener { refreshFromSwipe(this) }
        binding.ticketRecyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // Two string resources joined by a newline; the text only becomes visible when showTickets
        // finds no tickets.
        binding.textViewEmpty.text = getString(R.string.message_no_entry_ticket_1) + "\n" + getString(R.string.message_no_entry_ticket_2)
        // The request runs on every create; the list stays empty until one of the callbacks below
        // fires.
        requestTicketList()
        ExhibitionAnalytics(this).logEnterList()
    }

    /**
     * Called with this activity; it shows the progress view on top of the swipe spinner and
     * re-runs the same request as onCreate.
     */
    private fun refreshFromSwipe(activity: EntryActivity) {
        activity.showProgress()
        activity.requestTicketList()
    }

    /**
     * TicketV2Model.getAllTickets is read once per group, so reservation tickets always come
     * before non-reservation ones whatever their dates. Only ticketType 1 is kept, and a ticket
     * whose exhibition or requireReservation is null matches neither filter and is dropped.
     */
    private fun collectTickets(): List<TicketV2> {
        val ticketList = ArrayList<TicketV2>()
        val reservationTickets = TicketV2Model.getAllTickets().filter {
            it.ticketType == 1 && it.exhibition?.requireReservation == true && isUsableToday(it)
        }
        val sortedReservationTickets = reservationTickets.sortedWith(ReservationTimeComparator())
        ticketList.addAll(sortedReservationTickets)

        val nonReservationTickets = TicketV2Model.getAllTickets().filter {
            it.ticketType == 1 && it.exhibition?.requireReservation == false&& isUsableToday(it)
        }
        val sortedNonReservationTickets =nonReservationTickets.sortedWith(ExhibitionEndDateComparator())

        ticketList.addAll(sortedNonReservationTickets)
        // The combined list goes through pair-key trimming, which can shorten detail lists and
        // remove whole tickets.
        return processTickets(ticketList)
    }



    /**
     * A ticket with no exhibition is never usable. Reservation tickets need an admission date
     * equal, as text, to TodayDate's today value, and a null today makes them unusable. Every
     * other ticket, including one with requireReservation null, is checked against the exhibition
     * period instead.
     */
    private fun isUsableToday(ticket: TicketV2): Boolean {
        val exhibition = ticket.exhibition ?: return false
        return if (exhibition.requireReservation == true) {
            val today = TodayDate.instance.today()
            today != null && ticket.reservation?.admissionDate == today
        } else {
            // Both exhibition dates must use the yyyy.MM.dd pattern with dots; any other form
            // fails the parse and lands in the catch below.
            val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            return try {
                // 会期の最終日も含めるため終了日の翌日までを範囲とする
                val period = dateFormat.parse(exhibition.exhibitionStartDate!!)..Calendar.getInstance().apply { setTime(dateFormat.parse(exhibition.exhibitionEndDate!!)!!); add(
                    Calendar.DATE, 1) }.time
                // The range is closed at both ends, so the current time matches from the start
                // date's midnight through the exact first instant of the day after the end date.
                Date() in period
            } catch (e: Exception) {
                // A null start or end date, caught by the !! checks, or an unparseable one ends
                // here, so the ticket counts as not usable instead of crashing the list.
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * Mutates the given tickets in place and returns only those left with at least one detail.
     * Each non-reservation ticket is compared with every stored ticket of another exhibition. When
     * a set pair key matches and the other side's date is not today, the matching slot of this
     * ticket's ticketKeys is blanked and numberOfTickets drops by one. Blanked slots are then
     * removed from ticketCodes, setTicketPairKeys and ticketKeys at the same index, and details
     * whose count reaches zero are dropped.
     */
    private fun processTickets(myTickets: ArrayList<TicketV2>) : List<TicketV2> {
        // myTickets[index] below is the same element as ticket; writes go through the index so
        // they land on the entry in the list that is returned.
        myTickets.forEachIndexed { index, ticket ->
            Logger.tracker.log("■■■■■■■■■■■")
            Logger.tracker.log("自分")
            ticket.reservation?.ticketDetails?.forEach { myTicketDetail ->
                Logger.tracker.log("${myTicketDetail.ticketName}/${myTicketDetail.numberOfTickets}枚")
                myTicketDetail.ticketCodes?.forEach{
                    Logger.tracker.log(it)
                }
            }
            Logger.tracker.log("■■■■■■■■■■■")
            // Only tickets that need no reservation can lose slots; a reservation ticket passes
            // through unchanged.
            if (ticket.exhibition?.requireReservation == false) {
                // A default Realm instance is opened for the query and closed after every other
                // ticket is examined, since the results are read from it throughout the loop.
                val realm = Realm.getDefaultInstance()
                // Every stored ticket whose exhibition code differs from this ticket's, whether it
                // needs a reservation or not.
                val otherTickets = realm
                    .where(TicketV2Model::class.java)
                    .notEqualTo("exhibition.exhibitionCode", ticket.exhibition?.exhibitionCode)
                    .findAll()
                otherTickets.forEachIndexed { otherIndex, otherTicket ->
                    Logger.tracker.log("□□□□□□□□□□")
                    Logger.tracker.log("相手${otherIndex}")
                    otherTicket.reservation?.ticketDetails?.forEach { otherTicketDetail ->
                        Logger.tracker.log("${otherTicketDetail.ticketName}/${otherTicketDetail.numberOfTickets}枚")
                    }
                    Logger.tracker.log("□□□□□□□□□□")
                    if (otherTicket.exhibition?.getRequireReservation() == true) {
                        Logger.tracker.log("---予約あり---")
                        Logger.tracker.log(otherTicket.reservation?.admissionDate.toString())
                        // If today is null no comparison runs and this ticket is left as is; a
                        // reservation held on today's date never removes anything either.
                        TodayDate.instance.today()?.let { today ->
                            if (otherTicket.reservation?.admissionDate != today) {
                                // 別の日
                                Logger.tracker.log("予約日が今日じゃない")
                                // For a reservation on another day, details are paired by equal
                                // ticketKey. Within a pair, every non-empty set pair key shared by
                                // both sides blanks my slot at my pair key's index and lowers the
                                // count by one.
                                otherTicket.reservation?.ticketDetails?.forEachIndexed { _, otherTicketDetail ->
                                    ticket.reservation?.ticketDetails?.forEachIndexed { detailIndex, myTicketDetail ->
                                        if (myTicketDetail.ticketKey == otherTicketDetail.ticketKey) {
                                            Logger.tracker.log("ticketKey一致：numberOfTickets=${otherTicketDetail.numberOfTickets}")

                                            // チケットペアキーが一致する項目の枚数を減らす
                                            otherTicketDetail.setTicketPairKeys?.forEachIndexed { pairKeyIndex, otherTicketPairKey ->
                                                if (otherTicketPairKey.isEmpty()) {
                                                    Logger.tracker.log("\t相手のペアキー空")
                                                } else {
                                                    // ticketCodes is read at the pair key's index, so
                                                    // the other detail's ticketCodes must be at least as
                                                    // long as its setTicketPairKeys.
                                                    Logger.tracker.log(otherTicketDetail.ticketCodes!![pairKeyIndex])
                                                    myTicketDetail.setTicketPairKeys?.forEachIndexed { myPairKeyIndex, myTicketPairKey ->
                                                        if (myTicketPairKey.isEmpty()) {
                                                            Logger.tracker.log("自分のペアキー空")
                                                        } else if (myTicketPairKey == otherTicketPairKey) {
                                                            Logger.tracker.log("チケットキー削除")
                                                            // 一致したチケットキーを空にする
                                                            val ticketKeys = myTickets[index].reservation?.ticketDetails!![detailIndex].ticketKeys?.toMutableList()
                                                            ticketKeys?.set(myPairKeyIndex, "") // 内部処理用の削除なので空文字で可
                                                            myTickets[index].reservation?.ticketDetails!![detailIndex].ticketKeys = ticketKeys

                                                            // 表示枚数更新
                                                            myTickets[index].reservation?.ticketDetails!![detailIndex].numberOfTickets =
                                                                myTickets[index].reservation?.ticketDetails!![detailIndex].numberOfTickets?.minus(1)
                                                        }
                                                    }
                                                }
                                            }
                                            // keyIndex is the position in the shrinking lists. It
                                            // only moves on a kept key, because a removal shifts
                                            // the next entry into the current position. Example:
                                            // with keys a, blank, b, blank, a moves keyIndex to 1,
                                            // the blank is removed at 1, b moves it to 2, and the
                                            // last blank is removed at 2, leaving a, b.
                                            var keyIndex = 0
                                            myTicketDetail.ticketKeys?.forEach { ticketKey ->
                                                if (ticketKey.isEmpty()) {
                                                    // チケットキーが空のものを削除
                                                    Logger.tracker.log("チケットキーが空なもの削除:" + (myTickets[index].reservation?.ticketDetails!![detailIndex].ticketCodes?.get(keyIndex)))
                                                    // The same index is removed from ticketCodes,
                                                    // setTicketPairKeys and ticketKeys so the three
                                                    // lists stay parallel.
                                                    val ticketCodes = myTickets[index].reservation?.ticketDetails!![detailIndex].ticketCodes?.toMutableList()
                                                    ticketCodes?.removeAt(keyIndex)
                                                    myTickets[index].reservation?.ticketDetails!![detailIndex].ticketCodes = ticketCodes

                                                    val setTicketPairKeys = myTickets[index].reservation?.ticketDetails!![detailIndex].setTicketPairKeys?.toMutableList()
                                                    setTicketPairKeys?.removeAt(keyIndex)
                                                    myTickets[index].reservation?.ticketDetails!![detailIndex].setTicketPairKeys = setTicketPairKeys

                                                    val ticketKeys = myTickets[index].reservation?.ticketDetails!![detailIndex].ticketKeys?.toMutableList()
                                                    ticketKeys?.removeAt(keyIndex)
                                                    myTickets[index].reservation?.ticketDetails!![detailIndex].ticketKeys = ticketKeys
                                                } else {
                                                    keyIndex++
                                                }
                                            }

                                        } else {
                                            Logger.tracker.log("ticketKey不一致")
                                        }
                                    }
                                    // Runs after each detail of the other ticket. numberOfTickets
                                    // must be non-null here, and details with zero or fewer
                                    // tickets are dropped from this ticket.
                                    myTickets[index].reservation?.ticketDetails = myTickets[index].reservation?.ticketDetails?.filter {it.numberOfTickets!! > 0}

                                }
                            } else {
                                // 同じ日
                                Logger.tracker.log("予約日が今日なので何もしない")
                            }
                        }
                    } else {
                        // 予約なしの場合
                        otherTicket.reservation?.ticketDetails?.forEachIndexed { _, otherTicketDetail ->
                            Logger.tracker.log("---予約なし---")

                            // For a non-reservation ticket of another exhibition, each non-empty
                            // set pair key is looked up in all of my details. The other side's
                            // admission record at the same index decides whether my matching slot
                            // is removed.
                            otherTicketDetail.setTicketPairKeys?.forEachIndexed { otherPairKeyIndex, otherTicketPairKey ->
                                Logger.tracker.log("setTicketPairKeys=" + otherTicketPairKey)
                                if (otherTicketPairKey.isEmpty()) {
                                    Logger.tracker.log("\t相手のペアキー空")
                                } else {
                                    Logger.tracker.log("\tペアキー探索")
                                    ticket.reservation?.ticketDetails?.forEachIndexed { detailIndex, myTicketDetail ->
                                        myTicketDetail.setTicketPairKeys?.forEachIndexed { myPairKeyIndex, myTicketPairKey ->
                                            if (myTicketPairKey.isEmpty()) {
                                                Logger.tracker.log("\t自分のペアキー空")
                                            } else if (myTicketPairKey == otherTicketPairKey) {
                                                Logger.tracker.log("\tペアキー一致：$myTicketPairKey")

                                                // 対象の結果を表示
                                                Logger.tracker.log("\t${myTicketDetail.ticketName}")

                                                // 相手が入場済みで入場日が今日じゃないときはチケット削除
                                                val admissionDate = if (otherTicketDetail.admissionDates?.get(otherPairKeyIndex)?.length!! >= 10) {
                                                    otherTicketDetail.admissionDates?.get(otherPairKeyIndex)?.substring(0, 10)
                                                } else {
                                                    ""
                                                }
                                                // The first ten characters of the admission record
                                                // are taken as its date. A shorter record becomes
                                                // blank, means not yet entered, and removes nothing.
                                                // admissionDates and its entry at this index must be
                                                // non-null, because the length is read with !!.
                                                if (admissionDate.isNullOrBlank()) {
                                                    Logger.tracker.log("\t\t相手が未入場")
                                                } else {
                                                    Logger.tracker.log("\t\t相手が入場済み：$admissionDate")
                                                    // The date is compared as text with TodayDate's
                                                    // today value, so both must share one form. An entry
                                                    // made on another day removes my slot, and an entry
                                                    // made today keeps it.
                                                    if (TodayDate.instance.today() != admissionDate) {
                                                        // 別の日
                                                        Logger.tracker.log("\t\t入場日が今日じゃない")

                                                        Logger.tracker.log("\t\t\t券削除")
                                                        // 一致したチケットキーを空にする
                                                        val ticketKeys = myTickets[index].reservation?.ticketDetails!![detailIndex].ticketKeys?.toMutableList()
                                                        ticketKeys?.set(myPairKeyIndex, "") // 内部処理用の削除なので空文字で可
                                                        myTickets[index].reservation?.ticketDetails!![detailIndex].ticketKeys = ticketKeys
                                                        // 表示枚数更新
                                                        val numberOfTickets = myTickets[index].reservation?.ticketDetails!![detailIndex].numberOfTickets!!
                                                        myTickets[index].reservation?.ticketDetails!![detailIndex].numberOfTickets = numberOfTickets - 1

                                                        Logger.tracker.log("\t\tnumberOfTickets=${myTickets[index].reservation?.ticketDetails!![detailIndex].numberOfTickets}")
                                                    } else {
                                                        // 同じ日
                                                        Logger.tracker.log("\t\t入場日が今日なので入場可")
                                                    }
                                                }
                                            }
                                        }
                                        // This is the same compaction as in the reservation
                                        // branch, run for each of my details after its pair keys
                                        // are checked.
                                        var keyIndex = 0
                                        myTicketDetail.ticketKeys?.forEach { ticketKey ->
                                            if (ticketKey.isEmpty()) {
                                                // チケットキーが空のものを削除
                                                Logger.tracker.log("チケットキーが空なもの削除:" + (myTickets[index].reservation?.ticketDetails!![detailIndex].ticketCodes?.get(keyIndex)))
                                                val ticketCodes = myTickets[index].reservation?.ticketDetails!![detailIndex].ticketCodes?.toMutableList()
                                                ticketCodes?.removeAt(keyIndex)
                                                myTickets[index].reservation?.ticketDetails!![detailIndex].ticketCodes = ticketCodes

                                                val setTicketPairKeys = myTickets[index].reservation?.ticketDetails!![detailIndex].setTicketPairKeys?.toMutableList()
                                                setTicketPairKeys?.removeAt(keyIndex)
                                                myTickets[index].reservation?.ticketDetails!![detailIndex].setTicketPairKeys = setTicketPairKeys

                                                val ticketKeys = myTickets[index].reservation?.ticketDetails!![detailIndex].ticketKeys?.toMutableList()
                                                ticketKeys?.removeAt(keyIndex)
                                                myTickets[index].reservation?.ticketDetails!![detailIndex].ticketKeys = ticketKeys
                                            } else {
                                                keyIndex++
                                            }
                                        }

                                    }
                                    // Runs after each of the other ticket's pair keys, so later
                                    // pair keys search only the details that still have tickets.
                                    myTickets[index].reservation?.ticketDetails = myTickets[index].reservation?.ticketDetails?.filter {it.numberOfTickets!! > 0}
                                }
                            }
                        }
                    }
                }
                // Closed only after every other ticket is processed, because otherTickets is read
                // from this instance the whole time.
                realm.close()
            } else {
                Logger.tracker.log("自分が予約ありなので何もしない")
            }
        }
        // Tickets with no details left are not returned. Every ticket must have a reservation with
        // non-null ticketDetails by now, since the size is read through !!.
        val myTicketList = ArrayList<TicketV2>()
        myTickets.forEach {
            if ((it.reservation?.ticketDetails!!.size) > 0) {
                myTicketList.add(it)
            }
        }
        return myTicketList
    }

    // 予約の比較
    class ReservationTimeComparator : Comparator<TicketV2> {
        /**
         * admissionDate and assignStartTime are compared as one joined string, so the order is
         * lexicographic. It matches date-then-time order only when both parts have a fixed width,
         * and a null part appears as the text null.
         */
        override fun compare(a: TicketV2, b: TicketV2): Int {
            return compareValues((a.reservation?.admissionDate + a.reservation?.assignStartTime), (b.reservation?.admissionDate + b.reservation?.assignStartTime))
        }
    }

    // 非予約の比較
    class ExhibitionEndDateComparator : Comparator<TicketV2> {
        /**
         * Compares end dates as strings, lexicographically; compareValues puts a null end date
         * before any non-null one.
         */
        override fun compare(a: TicketV2, b: TicketV2): Int {
            return compareValues(a.exhibition?.exhibitionEndDate, b.exhibition?.exhibitionEndDate)
        }
    }

    /**
     * Hides the empty message and detaches the adapter while loading, so old rows are not shown
     * during the request. This activity is both the context and the listener for the result.
     */
    private fun requestTicketList() {
        binding.textViewEmpty.visibility = View.GONE
        binding.ticketRecyclerView.adapter = null
        showProgress()
        ApiRequestV2(this).ticketList(this, this)
    }

    /**
     * Always rebuilds from stored tickets, so after a failed request the list shows whatever was
     * saved earlier.
     */
    private fun showTickets() {
        val tickets = collectTickets()
        if (tickets.isNotEmpty()) {
            binding.textViewEmpty.visibility = View.GONE
            binding.ticketRecyclerView.adapter = TicketAdapter(this, tickets).apply {
                setListener(object : TicketAdapter.TicketClickListener {
                    override fun onTicketClick(position: Int) {
                        // tickets is the list passed to the adapter when it was built, so position
                        // indexes the same rows the user sees.
                        TicketDetailActivity.start(this@EntryActivity, tickets[position], 1)
                    }

                    override fun onTicketAction(view: View, position: Int) {
                        // Do nothing
                    }
                })
            }
        } else {
            binding.textViewEmpty.visibility = View.VISIBLE
        }
    }

    /**
     * The response is saved before showTickets because the list is read back from TicketV2Model,
     * not from the response.
     */
    override fun onTicketListSuccess(response: TicketListV2Response) {
        binding.refresh.isRefreshing = false
        TicketV2Model.saveTicketList(response)
        dismissProgress()
        showTickets()
    }

    /**
     * Like every failure callback, this stops the progress view and the swipe spinner and still
     * shows the stored tickets.
     */
    override fun onStatusError(statusCode: Int, message: String) {
        Logger.tracker.logError("onStatusError:" + statusCode + "/" + message)
        dismissProgress()
        binding.refresh.isRefreshing = false
        showTickets()
    }

    /**
     * Coming back to the foreground refreshes notifications only, not the ticket list.
     */
    override fun onReturnedToForeground() {
        requestNotificationList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1005 reloads the tickets; any other result is handled by super alone.
        if (requestCode == 1005) {
            requestTicketList()
        }
    }

    override fun onFailed() {
        Logger.tracker.logError("onFailed")
        dismissProgress()
        binding.refresh.isRefreshing = false
        showTickets()
    }

    /**
     * Logs the response message, then falls back to stored tickets like the other failure
     * callbacks.
     */
    override fun onError(response: Response<*>) {
        Logger.tracker.logError("onError:" + response.message())
        dismissProgress()
        binding.refresh.isRefreshing = false
        showTickets()
    }
}

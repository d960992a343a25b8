/*
 * Shows one ticket passed in through the intent and lets the user cancel a transfer, delete the
 * ticket, cancel a convenience-store payment, start the entry screen, or open purchase and change
 * flows. onCreate fills the header, wires every button and picks visible sections from the screen
 * transition flag and ticketType. refreshViews rebuilds the image, precautions and ticket count
 * rows each time the window gains focus. API calls report back through the listener interfaces
 * this class implements: successes finish with a result code and errors dismiss the progress and
 * show a dialog. Child activity results are turned into this screen's own result codes.
 */
package jp.selroren.ticket.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import analytics.ExhibitionAnalytics
import analytics.AlertDialogHelper
import analytics.ImageLoader
import analytics.PriceFormatter
import analytics.setOnSafeClickListener
import retrofit2.Response
import io.realm.Realm
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.PaymentCvsCancelParam
import jp.selroren.ticket.api.parameter.v2.TransferCancelParam
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.model.v2.TicketV2Model
import app.ticket.binding.ActivityTicketDetailBinding
import app.ticket.binding.TicketDetailCountListBinding
import app.ticket.binding.TicketDetailSetTicketListBinding
import ticket.scan.ToolbarActivity
import logging.Logger
import java.util.ArrayList

/**
 * Implements the three ApiRequestV2 listener interfaces so that the activity itself can be passed
 * as the callback to transferCancel, ticketRemove and paymentCvsCancel.
 */
class TicketDetailActivity: ToolbarActivity(),
        ApiRequestV2.OnApiErrorListener,
        ApiRequestV2.OnCommonListener,
        ApiRequestV2.OnTicketListListener {

    /**
     * These constants are matched against screen_transition_flg in onCreate's when. Any other
     * value leaves every mode-specific view at its layout default.
     */
    companion object {
        // TOPから起動
        const val SCREEN_FROM_TOP = 0
        // 入場ボタンを表示する
        const val SCREEN_AUTO_ENTER = 1

        /**
         * The extra keys "tickets" and "screen_transition_flg" must match the keys onCreate reads
         * back with getParcelableExtra and getIntExtra.
         */
        private fun createIntent(context: Context, tickets: TicketV2, screenFromFlg: Int): Intent {
            val intent = Intent(context, TicketDetailActivity::class.java)
            intent.putExtra("tickets", tickets)
            intent.putExtra("screen_transition_flg", screenFromFlg)
            return intent
        }

        fun start(context: Context, ticket: TicketV2, screenFromFlg: Int) {
            // The cast throws if the context is not an AppCompatActivity. It also smart-casts the
            // context so startActivityForResult can be called. The caller's onActivityResult then
            // receives request code 1005 with the codes this screen sets: 100, 101, 102, 104, 108
            // or 1111.
            context as AppCompatActivity
            val options = ActivityOptions.makeSceneTransitionAnimation(context)
            context.startActivityForResult(createIntent(context, ticket, screenFromFlg),
                    1005, options.toBundle())
        }
    }

    /**
     * Lazy, so inflation happens on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityTicketDetailBinding.inflate(layoutInflater) }

    /**
     * Null when the intent has no "tickets" extra. Most reads use safe calls, but the entry
     * button, the analytics calls and refreshViews' precautions use !! and would throw.
     */
    private var ticket: TicketV2? = null        // チケットデータ
    /**
     * Defaults to 0, which is SCREEN_FROM_TOP, when the extra is absent.
     */
    private var screenTransitionFlag: Int? = null  // 画面遷移フラグ

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // チケット情報の取得
        ticket = intent.getParcelableExtra<TicketV2>("tickets")
        // 画面遷移フラグの取得
        screenTransitionFlag = intent.getIntExtra("screen_transition_flg", 0)

        binding.apply {
            // 画面パーツにチケットデータをセットする
            textViewTicketTitle.text = ticket?.exhibition?.exhibitionName
            textViewTicketPlace.text = ticket?.exhibition?.facilityName
            // Start and end dates are joined with no connector here. refreshViews later replaces
            // this with a connector version when both dates are non-empty.
            val period = ticket?.exhibition?.exhibitionStartDate + ticket?.exhibition?.exhibitionEndDate
            textViewTicketPeriod.text = period

            // 譲渡キャンセルボタン
            buttonJoutoCancel.setOnSafeClickListener {
                // Analytics is logged as soon as the button is tapped, before the dialog, so it is
                // recorded even if the user does not confirm.
                ExhibitionAnalytics(this@TicketDetailActivity)
                    .logCancelSet(ticket?.exhibition?.exhibitionCode.orEmpty())
                AlertDialogHelper.showTransferDialog(this@TicketDetailActivity,
                        getString(R.string.cancel_transfer_message_main),
                        getString(R.string.cancel_transfer_term)) { _, _ ->
                    TransferCancelParam().run {
                        recipient_no = ticket?.transfer?.recipientNo
                        showProgress()
                        ApiRequestV2(this@TicketDetailActivity).apply { transferCancel(this@run, this@TicketDetailActivity, this@TicketDetailActivity) }
                    }
                }
            }

            // 削除ボタン
            textViewDelete.setOnSafeClickListener {
                AlertDialogHelper.showConfirmDialog(this@TicketDetailActivity, "",
                        getString(R.string.ticket_detail_message_delete_ticket), { _, _ ->
                    showProgress()
                    // Collects the ticketKeys of every ticketDetail into one flat list. Details
                    // with null keys add nothing, so the request can carry an empty list.
                    val list = ArrayList<String>()
                    getTicket()?.reservation?.ticketDetails?.forEach { detail ->
                        detail.ticketKeys?.let {
                            // チケットキーをセットする
                            list.addAll(it)
                        }
                    }
                    ApiRequestV2(this@TicketDetailActivity).apply { ticketRemove(list, this@TicketDetailActivity, this@TicketDetailActivity) }
                })
            }

            // 来場日時を購入
            this.buttonBuyTicketDate.setOnSafeClickListener {
                // isTimeChangeOnly=true, isChangePurchase=false. The next two buttons use (false,
                // false) and (false, true).
                startPurchase(true, false)
            }

            // チケット種類変更
            this.buttonBuyTicketType.setOnSafeClickListener {
                startPurchase(false, false)
            }

            // 日時変更
            this.buttonChangeDate.setOnSafeClickListener {
                startPurchase(false, true)
            }

            // 支払いキャンセルボタン
            this.buttonPayCancel.setOnSafeClickListener {
                AlertDialogHelper.showConfirmDialog(this@TicketDetailActivity,
                        getString(R.string.ticket_detail_message_title_cancel_payment),
                        getString(R.string.ticket_detail_message_cancel_payment), { _, _ ->
                    showProgress()
                    val paymentCvsCancelParam = PaymentCvsCancelParam()
                    // The cancel request is keyed by the CVS payment's reservationKey, which is
                    // null when the ticket has no cvsPayment.
                    paymentCvsCancelParam.apply { reservation_key = getTicket()?.cvsPayment?.reservationKey }
                    ApiRequestV2(this@TicketDetailActivity).apply {
                        paymentCvsCancel(paymentCvsCancelParam, this@TicketDetailActivity, this@TicketDetailActivity)
                    }
                })
            }

            // 入場するボタン
            buttonEntry.setOnSafeClickListener {
                    // Force-unwraps the ticket, so this throws if the activity was started without
                    // the "tickets" extra.
                    TicketCollectActivity.start(this@TicketDetailActivity, ticket!!)
                }

            // 画面遷移フラグにより表示を変える
            when(screenTransitionFlag) {
                SCREEN_FROM_TOP -> {
                    // TOPから起動した場合
                    when(ticket?.ticketType) {
                        // 予約
                        1 -> {
                            setTitle(getString(R.string.purchased_ticket_tab_title1))
                            textViewTicketStatus.text = getString(R.string.ticket_detail_info_reservation)
                            textViewTicketPeriod.visibility = View.VISIBLE
                            linearLayoutDetail.visibility = View.VISIBLE

                            ExhibitionAnalytics(this@TicketDetailActivity)
                                .logExhibitionsInfo(ticket!!.exhibition!!.exhibitionCode.orEmpty())

                        }
                        // 支払い待ち
                        2 -> {
                            setTitle(getString(R.string.purchased_ticket_tab_title1))
                            textViewTicketStatus.text = getString(R.string.ticket_detail_info_payment)
                            textViewTicketPeriod.visibility = View.VISIBLE
                            linearLayoutDetail.visibility = View.VISIBLE

                            ExhibitionAnalytics(this@TicketDetailActivity)
                                .logExhibitionsInfo(ticket!!.exhibition!!.exhibitionCode.orEmpty())

                        }
                        // 利用済
                        3 -> {
                            setTitle(getString(R.string.purchased_ticket_tab_title2))
                            textViewTicketStatus.text = getString(R.string.ticket_detail_info_used)
                            // Used and invalid tickets show the delete link, which sends
                            // ticketRemove with all of the ticket's keys.
                            textViewDelete.visibility = View.VISIBLE

                            ExhibitionAnalytics(this@TicketDetailActivity)
                                .logDetailUnavailable(ticket!!.exhibition!!.exhibitionCode.orEmpty())
                        }
                        // 無効
                        4 -> {
                            setTitle(getString(R.string.purchased_ticket_tab_title2))
                            textViewTicketStatus.text = getString(R.string.ticket_detail_info_invalid)
                            textViewDelete.visibility = View.VISIBLE

                            ExhibitionAnalytics(this@TicketDetailActivity)
                                .logDetailUnavailable(ticket!!.exhibition!!.exhibitionCode.orEmpty())
                        }
                        // 支払い期限切れ
                        5 -> {
                            setTitle(getString(R.string.purchased_ticket_tab_title2))
                            textViewTicketStatus.text = getString(R.string.ticket_detail_info_payment_expired)
                            // Expired tickets hide the delete link and the ticketInfo ticket
                            // layout instead.
                            textViewDelete.visibility = View.GONE

                            ticketInfo.ticketLayout.visibility = View.GONE

                            ExhibitionAnalytics(this@TicketDetailActivity)
                                .logDetailUnavailable(ticket!!.exhibition!!.exhibitionCode.orEmpty())
                        }
                        // 譲渡
                        6 -> {
                            setTitle(getString(R.string.ticket_detail_info_transfered))
                            textViewTicketStatus.text = getString(R.string.transfered_ticket)
                            buttonJoutoCancel.visibility = View.VISIBLE

                            ExhibitionAnalytics(this@TicketDetailActivity)
                                .logDetailTransfer(ticket!!.exhibition!!.exhibitionCode.orEmpty())
                        }
                    }
                    // These two buttons depend only on the server's buttonControl flags, not on
                    // ticketType, and only in the SCREEN_FROM_TOP mode.
                    if (ticket?.buttonControl?.showReservationChange == true) {
                        buttonChangeDate.visibility = View.VISIBLE
                    }
                    if (ticket?.buttonControl?.showCvsPayment == true) {
                        buttonPayCancel.visibility = View.VISIBLE
                    }
                }
                // 入場ボタンを表示する
                SCREEN_AUTO_ENTER -> {
                    // Entry mode sets a fixed title and the usable status regardless of
                    // ticketType, and shows the button that opens TicketCollectActivity.
                    setTitle(getString(R.string.navigation_entry))
                    textViewTicketStatus.text = getString(R.string.ticket_detail_info_usable)
                    buttonEntry.visibility = View.VISIBLE
                    // 詳細を表示する
                    linearLayoutDetail.visibility = View.VISIBLE

                    ExhibitionAnalytics(this@TicketDetailActivity)
                        .logEnterDetail(ticket!!.exhibition!!.exhibitionCode.orEmpty())
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus returns after dialogs and child activities close, so the list is rebuilt often.
        // refreshViews clears the list first so the rows are not duplicated.
        if (hasFocus) {
            refreshViews()
        }
    }

    private fun refreshViews(){
        binding.apply {
            // Shadows the field with a non-null local, so the safe calls below never short-circuit
            // on the ticket itself.
            val ticket = ticket ?: return
            // 画像を表示する
            ImageLoader.load(this@TicketDetailActivity, ticket.exhibition?.ticketUrl).into(ticketImage)
            textViewTicketTitle.text = ticket?.exhibition?.exhibitionName
            textViewTicketPlace.text = ticket?.exhibition?.facilityName
            // The period is only replaced when both dates are non-empty. Otherwise the text set in
            // onCreate stays.
            if (!ticket?.exhibition?.exhibitionStartDate.isNullOrEmpty() &&
                !ticket?.exhibition?.exhibitionEndDate.isNullOrEmpty()) {
                val period = ticket?.exhibition?.exhibitionStartDate + getString(R.string.period_connector) + ticket?.exhibition?.exhibitionEndDate
                textViewTicketPeriod.text = period
            }
            // The precautions are rendered as HTML with a null base URL. The !! throws if the
            // exhibition or its precautions are null.
            webViewPrecaution.loadDataWithBaseURL(null, ticket?.exhibition?.precautions!!, "text/html", "UTF-8", null)
            // チケットリストを初期化する
            linearLayoutTicketCountList.removeAllViews()

            // Stays 0 unless set ticket rows were added. Set rows exist only for set-ticket
            // exhibitions with ticketType 2 or 5. showSetTickets returns 1 even when it adds no
            // rows.
            var setTicketsShown = 0
            // セットチケットを表示
            if (ticket?.exhibition?.isSetTickets == true) {
                setTicketsShown = when(ticket?.ticketType) {
                    2 -> showSetTickets()
                    5 -> showSetTickets()
                    else -> 0
                }
            }

            // 枚数表示
            ticket?.reservation?.ticketDetails?.forEach { detail ->
                val rowBinding = TicketDetailCountListBinding.inflate(layoutInflater, linearLayoutTicketCountList, false)

                rowBinding.apply {
                    // 譲渡
                    iconTransferred.visibility = if (detail.transferred == true) View.VISIBLE else View.GONE

                    // The name is built as ticketName, a space, the formatted price, the set
                    // suffix for set exhibitions, and the count when set rows are shown. For
                    // example, with setTicketsShown=1 and numberOfTickets=2, the name ends in "2"
                    // plus the count unit and the date line omits the count.
                    var ticketNameText = detail.ticketName + " "
                    // 金額表示
                    ticketNameText += PriceFormatter.format(detail.price!!)
                    // セットチケット
                    if (ticket?.exhibition?.isSetTickets == true) {
                        ticketNameText += getString(R.string.ticket_detail_set)
                    }
                    // セットチケットはチケット名に枚数を表示する
                    ticketNameText += if (setTicketsShown != 0) detail.numberOfTickets.toString() + getString(R.string.ticket_count_unit) else ""

                    textViewTicketName.text = ticketNameText

                    // 予約が必要なチケット
                    if (ticket?.exhibition?.requireReservation == true) {
                        // The text reads admissionDate, assignStartTime, connector, assignEndTime,
                        // and then the count only when no set rows are shown. The count is
                        // therefore shown once, in the name line or the date line, never both.
                        var dateText: String
                        dateText = ticket?.reservation?.admissionDate + " "
                        dateText += ticket?.reservation?.assignStartTime + getString(R.string.period_connector) + ticket?.reservation?.assignEndTime + " "
                        // セットチケットではないチケットにのみ枚数を表示する
                        dateText += if (setTicketsShown == 0) detail.numberOfTickets.toString() + getString(R.string.ticket_count_unit) else ""
                        textViewDate.text = dateText
                    } else {
                        // セットチケットではないチケットにのみ枚数を表示する
                        if (setTicketsShown == 0) {
                            textViewDate.text = detail.numberOfTickets.toString() + getString(R.string.ticket_count_unit)
                        } else {
                            textViewDate.visibility = View.GONE
                        }
                    }

                    // チケットコード
                    detail.ticketCodes!!.forEachIndexed { index, ticketCode ->
                        val textView = TextView(this@TicketDetailActivity)
                        textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.colorBlack, theme))
                        textView.setTypeface(textView.typeface, Typeface.BOLD)
                        textView.text = getString(R.string.ticket_id) + " : " +  ticketCode + (if (!detail.admissionDates.isNullOrEmpty() && detail.admissionDates?.get(index)!!.isNotEmpty()) " / " + detail.admissionDates?.get(index) else "")
                        ticketLayout.addView(textView)
                    }

                    // 支払い待ち・支払い期限切れの場合
                    if (ticket?.ticketType == 2 || ticket?.ticketType == 5) {
                        val storeInfo = StringBuilder()
                        layoutStoreInfo.visibility = View.VISIBLE
                        storeInfo.append(getString(R.string.ticket_detail_store)).append(" ").append(ticket?.cvsPayment?.cvsName).append("\n")
                        storeInfo.append(ticket?.cvsPayment?.cvsText1).append(": ").append(ticket?.cvsPayment?.cvsNumber1).append("\n")
                        storeInfo.append(if (!ticket?.cvsPayment?.cvsNumber2.isNullOrEmpty())
                            "${ticket?.cvsPayment?.cvsText2}: ${ticket?.cvsPayment?.cvsNumber2}\n" else "")
                        storeInfo.append(getString(R.string.ticket_detail_payment_deadline)).append(" ").append(ticket?.cvsPayment?.paymentDeadline)
                        textViewStore.text = storeInfo.toString()
                        // 支払い用URLが存在したら表示する
                        if (ticket?.cvsPayment?.cvsUrl != null) {
                            textCvsUrl.text = ticket?.cvsPayment?.cvsUrl
                        } else {
                            textCvsUrl.visibility = View.GONE
                        }
                        // 支払い待ちチケットの場合にチケットは非表示とする
                        ticketLayout.visibility = View.GONE
                        ticketLayoutLine.visibility = View.GONE
                    } else {
                        textViewStore.visibility = View.GONE
                        ticketLayout.visibility = View.VISIBLE
                    }
                }
                // Each row is added after any set-ticket rows, because showSetTickets runs first
                // on the freshly cleared list.
                linearLayoutTicketCountList.addView(rowBinding.root)
            }
        }
    }

    /* Private */

    // チケットを取得する
    private fun getTicket() : TicketV2? {
        // Returns the field as it stands, so it is null when the intent carried no ticket.
        return ticket
    }

    // セットチケットを表示する
    private fun showSetTickets(): Int {
        binding.apply {
            ticket?.reservationSetTickets?.forEach { setTickets ->
                var dateText: String
                val setTicketBinding = TicketDetailSetTicketListBinding.inflate(layoutInflater, linearLayoutTicketCountList, false)
                setTicketBinding.apply {
                    // 展覧会名
                    textViewExhibitionName.text = setTickets.exhibitionName
                    // 来場日
                    dateText = setTickets.admissionDate + " "
                    dateText += setTickets.assignStartTime + getString(R.string.period_connector) + setTickets.assignEndTime
                    textViewDate.text = dateText
                }
                binding.linearLayoutTicketCountList.addView(setTicketBinding.root)
            }
            return 1
        }
    }

    private fun startPurchase(isTimeChangeOnly: Boolean, isChangePurchase: Boolean) {
        // Does nothing when there is no ticket. Otherwise it hands TicketPurchaseActivity a ticket
        // whose counts have had used set pairs subtracted.
        getTicket()?.let {
            val deductedTicket = deductUsedTickets(it)
            TicketPurchaseActivity.start(this@TicketDetailActivity, deductedTicket, isTimeChangeOnly, isChangePurchase)
        }
    }

    // 他の展覧会のチケットで使用済みのセットペアキー分を枚数から差し引く
    private fun deductUsedTickets(ticket: TicketV2): TicketV2 {
        // The decrements below are made on the details of this TicketV2(ticket) instance, which is
        // the one returned.
        val rootTicket = TicketV2(ticket)

        rootTicket.reservation?.ticketDetails?.forEachIndexed{ index,  detail ->
            Logger.tracker.log("■■■■■■■■■■■")
            Logger.tracker.log("自分")
            Logger.tracker.log("${detail.ticketName}/${detail.numberOfTickets}枚")
            detail.ticketCodes?.forEach { Logger.tracker.log(it) }
            Logger.tracker.log("■■■■■■■■■■■")
            // For each non-empty pair key, every stored ticket that is neither ticketType 1 nor
            // the same exhibition is scanned. Each matching pair key whose admissionDates entry at
            // that key's index is non-empty lowers numberOfTickets by 1. For example, 3 tickets
            // with keys k1 and k2, where k1 matches a dated entry and k2 matches an undated one,
            // become 2. A key matched in several tickets is subtracted once per match.
            detail.setTicketPairKeys?.forEachIndexed { index, pairKey ->

                if (pairKey.isNotEmpty()) {
                    Logger.tracker.log("対象：$pairKey")
                    // A Realm instance is opened for each pair key and closed once the query
                    // results have been walked.
                    val realm = Realm.getDefaultInstance()
                    realm.where(TicketV2Model::class.java)
                        .notEqualTo("ticketType", 1)
                        .notEqualTo("exhibition.exhibitionCode", rootTicket.exhibition?.exhibitionCode)
                        .findAll().forEachIndexed { otherIndex, otherTicket ->
                            Logger.tracker.log("□□□□□□□□□□")
                            Logger.tracker.log("相手$otherIndex")

                            otherTicket.reservation?.ticketDetails?.forEach {
                                Logger.tracker.log("${it.ticketName}/${it.numberOfTickets}枚")
                            }

                            Logger.tracker.log("□□□□□□□□□□")
                            otherTicket.reservation?.ticketDetails?.forEachIndexed { _, otherDetail ->
                                otherDetail.setTicketPairKeys?.forEachIndexed { otherPairKeyIndex, otherPairKey ->
                                    if (pairKey == otherPairKey) {
                                        Logger.tracker.log("セットペアキー一致")

                                        // Both the admissionDates list and its entry are
                                        // force-unwrapped, so a matching detail without dates
                                        // throws.
                                        if (otherDetail.admissionDates!![otherPairKeyIndex]!!.isNotEmpty()) {
                                            Logger.tracker.log("使用済み")
                                            detail.numberOfTickets = detail.numberOfTickets?.minus(1)
                                        } else {
                                            Logger.tracker.log("未使用")
                                        }
                                    }
                                }
                            }
                        }
                    realm.close()
                } else {
                    Logger.tracker.log("対象外：$pairKey")
                }
            }
        }

        return rootTicket
    }

    /* Override */
    override fun onCommonSuccess(response: ResponseV2) {
        // Result code 1111 goes back to the screen that started this one with request code 1005.
        setResult(1111)
        finish()
    }

    override fun onTicketListSuccess(response: TicketListV2Response) {
        // The returned ticket list is saved through TicketV2Model before finishing with 108.
        TicketV2Model.saveTicketList(response)

        setResult(108)        // レスポンスコード（108）を返す
        finish()
    }

    override fun onError(response: Response<*>) {
        Logger.tracker.error("onError")
        // Skips UI work once the activity is finishing, so no progress dismissal or dialog is
        // attempted on a closing screen. onFailed and onStatusError follow the same guard.
        if (isFinishing) {
            return
        }
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onFailed() {
        Logger.tracker.error("onFailed")
        if (isFinishing) {
            return
        }
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onStatusError(status: Int, message: String) {
        Logger.tracker.error("onStatusError:$status/$message")
        if (isFinishing) {
            return
        }
        dismissProgress()
        // The server message is shown only when handleStatusError returns false for this status.
        if (!handleStatusError(status, message)) {
            AlertDialogHelper.showMessage(this, message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Maps child results to this screen's result: request 1003 with RESULT_OK becomes 100,
        // 1010 with 102 becomes 102, 1012 with 104 becomes 104, and 1006 with RESULT_OK becomes
        // 101. Each of these finishes and returns at once, so later checks are skipped. Other
        // results for 1003, 1010 and 1012 make ticketDetailLayout visible again.
        if (requestCode == 1003) {
            when (resultCode) {

                // 結果を返して終了する
                RESULT_OK -> {
                    setResult(100)
                    finish()
                    return
                }

                // 詳細を再表示する
                else -> {
                    binding.ticketDetailLayout.visibility = View.VISIBLE
                }
            }
        }

        if (requestCode == 1010) {
            if(resultCode == 102) {
                // 結果を返して終了する
                setResult(102)
                finish()
                return
            }
            // 詳細を再表示する
            binding.ticketDetailLayout.visibility = View.VISIBLE
        }

        if (requestCode == 1012) {
            if(resultCode == 104) {
                // 結果を返して終了する
                setResult(104)
                finish()
                return
            }
            // 詳細を再表示する
            binding.ticketDetailLayout.visibility = View.VISIBLE
        }

        if (requestCode == 1006) {
            if(resultCode == Activity.RESULT_OK) {
                // 結果を返して終了する
                setResult(101)
                finish()
                return
            }
        }
    }
}

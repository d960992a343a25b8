/*
 * Camera-scan screen that admits the selected tickets when a scanned QR text, or a button press,
 * matches the exhibition's code. onCreate reads the ticket counts and the ticket from the intent
 * extras. A match shows progress and posts one admission request, built lazily from the selected
 * keys, the connectivity and the current time. Success stores the returned ticket list; error or
 * failure records the admission on the device. Both then set result 102, finish and open the
 * finish screen, while a mismatch or an unhandled status error shows a dialog that does the same
 * without admitting.
 */
package jp.selroren.ticket.activity

import analytics.AlertDialogHelper
import analytics.DateUtil
import analytics.setOnSafeClickListener
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.AdmissionExhibitionParam
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.common.TicketCount
import jp.selroren.ticket.data.model.v2.AdmissionExhibitionModel
import jp.selroren.ticket.data.model.v2.TicketV2Model
import logging.Logger
import retrofit2.Response
import ticket.scan.CameraScanActivity

class TicketCollectQRActivity :
    CameraScanActivity(),
    ApiRequestV2.OnApiErrorListener,
    ApiRequestV2.OnAdmissionExhibitionListener {
    private var tickets: List<TicketCount>? = null
    var ticket: TicketV2? = null
        private set

    /**
     * Built once, on first use in checkQrCode, which runs after onCreate has filled tickets and
     * ticket. The online flag and the timestamp therefore keep their values from that moment, and
     * finishWithAdmission later changes this same instance.
     */
    private val admissionParam: AdmissionExhibitionParam by lazy {
        AdmissionExhibitionParam().apply {
            exhibitionKey = ticket?.exhibition?.exhibitionKey
            stockDetailKey = ticket?.stockDetailKey
            purchasedTicketKeys = collectPurchasedTicketKeys()
            setTicketPairKeys = collectSetTicketPairKeys()
            online = isOnline() == 1
            admissionDate = DateUtil.now("yyyy.MM.dd HH:mm:ss")
        }
    }

    companion object {
        private fun createIntent(
            context: Context,
            tickets: List<TicketCount>,
            ticket: TicketV2?
        ) = Intent(context, TicketCollectQRActivity::class.java).apply {
            // The cast requires the caller's list to be an ArrayList at run time.
            putParcelableArrayListExtra("tickets", tickets as ArrayList<out Parcelable>)
            putExtra("exhibition", ticket)
        }

        fun start(context: Context, ticketCount: List<TicketCount>, ticket: TicketV2) {
            (context as AppCompatActivity).apply {
                // Request code 1008 tells the caller which screen returned; the dialog and
                // admission paths here report result 102.
                startActivityForResult(
                    createIntent(this, ticketCount, ticket),
                    1008,
                    ActivityOptions.makeSceneTransitionAnimation(context)
                        .toBundle()
                )
            }
        }
    }

    override fun handleQrCode(qr: String) {
        checkQrCode(qr)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.textViewTitle.text = getString(R.string.title_ticket_collect)
        binding.imageViewClose.setOnSafeClickListener {
            onBackPressed()
        }
        tickets = intent.getParcelableArrayListExtra("tickets")
        ticket = intent.getParcelableExtra("exhibition")
        binding.buttonEntry.setOnSafeClickListener {
            // Passing the exhibition's own code makes the comparison in checkQrCode match, so this
            // button admits without a scan.
            checkQrCode(ticket?.exhibition?.exhibitionCode!!)
        }
    }

    private fun checkQrCode(qr: String) {
        Logger.log("${ticket?.exhibition?.exhibitionCode}/QR=$qr")
        // An exact string comparison: the scanned text must equal the exhibition code character
        // for character.
        if (ticket?.exhibition!!.exhibitionCode == qr) {
            // 認証成功
            showProgress()
            // 入場処理を行う
            isOnline()
            // Request id -1; this activity receives both the error callbacks and the success
            // callback.
            ApiRequestV2(this).admissionExhibition(
                -1L,
                admissionParam,
                this,
                this
            )
        } else {
            // 認証失敗
            AlertDialogHelper.showButtonDialog(
                this,
                getString(R.string.qr_entry_error_title),
                getString(R.string.qr_entry_error_message),
                getString(R.string.ticket_transfer_finish_ticket_list)
            ) { _, _ ->
                setResult(102)
                finish()
            }
        }
    }

    override fun onError(response: Response<*>) {
        Logger.logError("onError")
        // エラー時も端末側で入場済みとして保存する
        finishWithAdmission(false)
    }

    override fun onFailed() {
        Logger.logError("onFailed")
        // エラー時も端末側で入場済みとして保存する
        finishWithAdmission(false)
    }

    override fun onStatusError(
        statusCode: Int,
        message: String
    ) {
        Logger.log("onStatusError:$statusCode/$message")
        dismissProgress()
        // When the base class handles the status, the dialog is skipped. The dialog has an empty
        // title and shows the server message.
        if (!handleStatusError(statusCode, message)) {
            AlertDialogHelper.showButtonDialog(
                this,
                "",
                message,
                getString(R.string.ticket_transfer_finish_ticket_list)
            ) { _, _ ->
                setResult(102)
                finish()
            }
        }
    }

    /**
     * fromServer true means the server response has already been stored. False means the admission
     * is applied locally through TicketV2Model.admit and saved through AdmissionExhibitionModel.
     */
    private fun finishWithAdmission(fromServer: Boolean) {
        dismissProgress()
        if (!fromServer) {
            try {
                TicketV2Model.admit(admissionParam)
                // Forced to false before saving, whatever connectivity was found when the
                // parameter was built.
                admissionParam.online = false
                AdmissionExhibitionModel.saveAdmission(admissionParam)
            } catch (e: IllegalArgumentException) {
                // The error is only shown; the code still sets the result, finishes and opens the
                // finish screen.
                AlertDialogHelper.showMessage(this, e.message!!)
            }
        }
        setResult(102)
        finish()
        // 完了画面に遷移する
        TicketCollectFinishActivity.start(this, tickets!!, ticket?.exhibition!!)
    }

    override fun onAdmissionExhibitionSuccess(
        requestId: Long,
        response: TicketListV2Response
    ) {
        // Stores the ticket list from the server response before closing.
        TicketV2Model.saveTicketList(response)
        finishWithAdmission(true)
    }

    // 接続中なら1、それ以外は0を返す
    private fun isOnline(): Int {
        // check android airplane mode
        if (Settings.System.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
            // Airplane mode counts as offline even if a network object would still report a
            // connection.
            return 0
        }

        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        // No active network, or one that is neither connected nor connecting, gives 0.
        return if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            1
        } else {
            0
        }
    }

    /**
     * Takes the first selectedCount pair keys of each ticket count, in order. For example, key
     * lists [a,b,c] and [d,e] with counts 2 and 1 give [a,b,d]; take stops at the list length if
     * the count is larger.
     */
    private fun collectSetTicketPairKeys(): List<String> =
        arrayListOf<String>().also { result ->
            tickets?.forEach { ticketCount ->
                result.addAll(ticketCount.setTicketPairKeys!!.take(ticketCount.selectedCount))
            }
        }

    /**
     * Same rule for purchased ticket keys, so the two lists line up per ticket count.
     */
    private fun collectPurchasedTicketKeys(): List<String> =
        arrayListOf<String>().also { result ->
            tickets?.forEach { ticketCount ->
                result.addAll(ticketCount.ticketKeys!!.take(ticketCount.selectedCount))
            }
        }
}

/*
 * Shows the selected tickets as QR codes that are regenerated on a countdown. The purchased ticket
 * keys are split into groups of 20, and each group gets a request with the current time, encrypted
 * with the reservation key into a JSON body. That body is drawn as a 600x600 bitmap in the list.
 * onResume resets the countdown, redraws and starts a one-second timer, which redraws once the
 * count falls below zero. onStop cancels the timer, and the refresh button resets the countdown
 * and redraws at once.
 */
package jp.selroren.ticket.activity

import analytics.AlertDialogHelper
import analytics.setOnSafeClickListener
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import app.ticket.binding.ActivityTicketDisplayQrBinding
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.data.common.QrBody
import jp.selroren.ticket.data.common.QrRequest
import jp.selroren.ticket.data.common.TicketCount
import logging.Logger
import ticket.scan.ToolbarActivity
import widget.QrCodeView

class TicketDisplayQRActivity : ToolbarActivity() {
    private var tickets: List<TicketCount>? = null
    private var ticket: TicketV2? = null
    /**
     * Shown as mm:ss; a tick that finds it below zero resets it and redraws.
     */
    var secondsLeft = 0 // カウントダウン用
    private val binding: ActivityTicketDisplayQrBinding by lazy {
        ActivityTicketDisplayQrBinding.inflate(layoutInflater)
    }

    /**
     * Runs on the main thread via runOnUiThread so it can touch views. Take an interval of 30: the
     * ticks show 30 down to 0 and leave -1. The next tick resets to 30 and redraws, so each code
     * lasts 31 seconds.
     */
    private val refreshAction: (TimerTask) -> Unit = { _ ->
        runOnUiThread {
            if (secondsLeft < 0) {
                secondsLeft = resources.getInteger(R.integer.qr_refresh_interval)
                // QRコードを現在時刻で表示内容を再生成
                redrawQrCodes()
            }

            updateCountdownText()
            secondsLeft--
        }
    }

    private var refreshTimer: Timer? = null

    companion object {
        private fun createIntent(
            context: Context,
            tickets: List<TicketCount>,
            ticket: TicketV2?
        ) = Intent(context, TicketDisplayQRActivity::class.java).apply {
            putParcelableArrayListExtra("tickets", tickets as ArrayList<out Parcelable>)
            putExtra("exhibition", ticket)
        }

        /**
         * Request code 2030 identifies this screen's result to the caller.
         */
        fun start(context: Context, ticketCount: List<TicketCount>, ticket: TicketV2) {
            (context as AppCompatActivity).apply {
                startActivityForResult(
                    createIntent(this, ticketCount, ticket),
                    2030,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        title = getString(R.string.title_ticket_collect)
        tickets = intent.getParcelableArrayListExtra("tickets")
        ticket = intent.getParcelableExtra("exhibition")
        binding.buttonGoBack.setOnSafeClickListener {
            setResult(102)
            finish()
        }

        binding.imageViewForceRefresh.setOnSafeClickListener {
            // 最大値にセットして、即座に読み直し
            secondsLeft = resources.getInteger(R.integer.qr_refresh_interval)
            redrawQrCodes()
        }
        // ScreenBrightを最大にする
        val layoutParams = window.attributes
        // Sets the window's screen brightness field to full (1F).
        layoutParams.screenBrightness = 1F
    }

    private fun redrawQrCodes() {
        // Clears earlier codes so each redraw replaces the list rather than adding to it.
        binding.QrList.removeAllViews()
        val keys = groupTicketKeys(tickets)
        // 購入チケットキーを20個ごとにQR化させる
        val chunkPurchased = keys.purchasedTicketKeys.chunked(20)
        // QRが1つ以下の場合はqrLayoutの下端を親の下端に揃える
        if (chunkPurchased.size <= 1) {
            // Re-anchors qrLayout's bottom to the parent's bottom. With more than one chunk, e.g.
            // 45 keys giving chunks of 20, 20 and 5, the layout is left unchanged.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.connect(binding.qrLayout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            constraintSet.applyTo(binding.root)
        }
        // setTicketPairKeysも20個ごとにQR化させる
        val chunkSetTicketPairKeys = keys.setTicketPairKeys.chunked(20)
        chunkPurchased.forEachIndexed { index, keyList ->
            val body = QrBody().apply {
                reservationKey = ticket?.reservation?.reservationKey
            }
            QrRequest().apply {
                deviceId = (applicationContext as ExhibitionApp).session.appId
                language = Locale.getDefault().language
                exhibitionKey = ticket?.exhibition?.exhibitionKey
                stockDetailKey = ticket?.stockDetailKey
                purchasedTicketKeys = keyList
                // The pair-key chunks must be at least as many as the purchased chunks. Both lists
                // take selectedCount per ticket, so they match when each ticket has enough pair
                // keys.
                setTicketPairKeys = chunkSetTicketPairKeys[index]
                // Seconds since the epoch, so every redraw produces a different payload.
                generatedTime = System.currentTimeMillis() / 1000
            }.let {
                // 暗号化キーが空の場合は代替キーを使う
                ticket?.reservation?.encryptKey?.takeIf { it.isNotEmpty() } ?: run {
                    // Writes the substitute key back into the reservation, so later chunks and
                    // redraws skip this step.
                    ticket?.reservation?.encryptKey = getString(R.string.encrypt_key_for_empty)
                }
                body.qrRequest = it.encode(ticket?.reservation?.encryptKey)
                body.toJson().apply {
                    Logger.log("QR SIZE=$length")
                    Logger.log(this)
                }
            }.let { qrText ->
                try {
                    // convert to bitmap
                    val hints: java.util.HashMap<EncodeHintType, Any?> = java.util.HashMap<EncodeHintType, Any?>().apply {
                        // Level L is the lowest QR error correction and leaves the most room for
                        // data.
                        put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L)
                    }
                    BarcodeEncoder().encodeBitmap(qrText, BarcodeFormat.QR_CODE, 600, 600, hints.toMap()).also {
                        QrCodeView(this).apply {
                            setImage(it)
                        }.let {
                            binding.QrList.addView(it)
                        }
                    }
                } catch (e: WriterException) {
                    // A failed chunk shows an alert, and the remaining chunks are still drawn.
                    AlertDialogHelper.showTitledMessage(this, "Barcode Error", e.message)
                }
            }
        }
    }

    /**
     * Holds the keys of all tickets flattened into two parallel lists.
     */
    private class KeyGroups {
        val setTicketPairKeys = ArrayList<String>()
        val purchasedTicketKeys = ArrayList<String>()
    }
    /**
     * For counts 2 and 1 over key lists [a,b,c] and [d,e], the purchased list is [a,b,d]; pair
     * keys follow the same rule.
     */
    private fun groupTicketKeys(tickets: List<TicketCount>?): KeyGroups =
        KeyGroups().also { result ->
            tickets?.forEach { ticket ->
                result.purchasedTicketKeys.addAll(ticket.ticketKeys!!.take(ticket.selectedCount))
                result.setTicketPairKeys.addAll(ticket.setTicketPairKeys!!.take(ticket.selectedCount))
            }
        }

    /**
     * Passes itself to the action, which ignores it.
     */
    class RefreshTimerTask(
        private val action: (TimerTask) -> Unit
    ) : TimerTask() {
        override fun run() {
            action(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // カウントダウン初期化
        secondsLeft = resources.getInteger(R.integer.qr_refresh_interval)
        // QRコードを現在時刻で表示内容を再生成
        redrawQrCodes()
        updateCountdownText()
        // カウント開始
        refreshTimer?.cancel()
        refreshTimer = Timer().apply {
            // First tick at once, then every 1000 ms on the timer's own thread.
            schedule(RefreshTimerTask(refreshAction), 0L, 1000L)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the ticks while the screen is hidden; onResume starts a new timer.
        refreshTimer?.cancel()
    }

    private fun updateCountdownText() {
        binding.textViewCountdown.apply {
            // Minutes and seconds padded to two digits, e.g. 75 gives "01:15".
            text = "${String.format("%02d", secondsLeft / 60)}:${String.format("%02d", secondsLeft % 60)}"
        }
    }
}

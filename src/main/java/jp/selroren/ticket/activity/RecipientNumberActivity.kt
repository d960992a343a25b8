/*
 * Lets the user enter a nickname, sends it in a transfer request, and then shows the returned
 * recipient number with a button that copies it. The screen switches between an input layout and a
 * number layout, and resultState records which one is showing so the back key can leave the number
 * view without closing the activity. Request results arrive through the listener methods this
 * class implements, and each one dismisses the progress shown when Next was tapped. Next stays
 * disabled while the nickname field is empty.
 */
package jp.selroren.ticket.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import app.ticket.binding.RecipientNumberBinding
import retrofit2.Response
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.TransferRequestParam
import jp.selroren.ticket.api.response.v2.TransferRequestResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import ticket.scan.ToolbarActivity

class RecipientNumberActivity : ToolbarActivity(), ApiRequestV2.OnTransferRequestListener, ApiRequestV2.OnApiErrorListener, TextWatcher {

    companion object {
        private fun createIntent(context: Context): Intent {
            return Intent(context, RecipientNumberActivity::class.java)
        }

        /**
         * The context is cast to AppCompatActivity, so callers must pass an activity; it receives
         * this screen's outcome under request code 1011.
         */
        fun start(context: Context) {
            (context as AppCompatActivity).startActivityForResult(createIntent(context), 1011)
        }
    }

    private val binding: RecipientNumberBinding by lazy { RecipientNumberBinding.inflate(layoutInflater) }
    // 1 while the recipient number is shown, 0 while the nickname input is shown
    private var resultState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        title = getString(R.string.ticket_transfer_top_message_receive)

        // Next starts disabled because the field starts empty; from then on afterTextChanged
        // re-evaluates it after every edit.
        binding.editTextNickname.addTextChangedListener(this)
        binding.buttonLayout.buttonNext.isEnabled = false

        // The activity is passed as both the success listener and the error listener, so whichever
        // callback arrives dismisses this progress.
        binding.buttonLayout.buttonNext.setOnSafeClickListener {
            showProgress()

            val req = ApiRequestV2(this)
            val param = TransferRequestParam()
            param.nick_name = binding.editTextNickname.text.toString()

            req.transferRequest(param, this, this)
        }
        binding.buttonLayout.buttonCancel.text = getString(R.string.cancel)
        binding.buttonLayout.buttonCancel.setOnSafeClickListener {
            finish()
        }
        // Cancel finishes without setting a result, while close sets 103 first, so the caller can
        // tell the two apart.
        binding.closeButton.setOnSafeClickListener {
            setResult(103)
            finish()
        }
        binding.textViewCopy.setOnSafeClickListener {
            // コピー
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The view holds a number only after a successful transfer request.
            val clip = ClipData.newPlainText("label", binding.textViewRecipientNo.text)
            clipboard.setPrimaryClip(clip)
            // コピー完了メッセージ表示
            binding.imageBaloon.visibility = View.VISIBLE
            val handler = Handler(Looper.getMainLooper())
            // The copy-complete balloon hides itself 2000 ms after each tap.
            handler.postDelayed({ binding.imageBaloon.visibility = View.GONE }, 2000L)
        }

        // The screen always opens on the input layout, which matches resultState 0.
        binding.layoutNumber.visibility = View.GONE
        binding.layoutInput.visibility = View.VISIBLE

        ExhibitionAnalytics(this).logReceiptNickname()
    }

    /**
     * From the number layout, back returns to the input layout and keeps the activity open; from
     * the input layout it behaves as usual.
     */
    override fun onBackPressed() {
        if (resultState == 1) {
            resultState = 0
            binding.layoutNumber.visibility = View.GONE
            binding.layoutInput.visibility = View.VISIBLE
        } else
            super.onBackPressed()
    }

    override fun onFailed() {
        timber.log.Timber.d("onFailed")
        if(isFinishing) return
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onError(response: Response<*>) {
        timber.log.Timber.d("onError")
        if(isFinishing) return
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onStatusError(statusCode: Int, message: String) {
        timber.log.Timber.d("onStatusError:$statusCode/$message")
        if(isFinishing) return
        dismissProgress()
        // handleStatusError gets the first chance at the code; only when it returns false is the
        // server message shown in a plain dialog.
        if(handleStatusError(statusCode, message)) return

        AlertDialogHelper.showMessage(this, message)
    }

    override fun onTransferRequestSuccess(response: TransferRequestResponse) {
        dismissProgress()

        resultState = 1
        binding.layoutNumber.visibility = View.VISIBLE
        binding.layoutInput.visibility = View.GONE
        // Clearing the field fires afterTextChanged, which disables Next again, so going back
        // shows an empty input with a disabled button.
        binding.editTextNickname.text.clear()
        binding.textViewRecipientNo.text = response.recipientNo

        ExhibitionAnalytics(this).logReceiptNo()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}


    override fun afterTextChanged(s: Editable?) {
        // This reads the field rather than s; any non-empty text, even spaces, enables Next.
        binding.buttonLayout.buttonNext.isEnabled = binding.editTextNickname.text.isNotEmpty()
    }
}

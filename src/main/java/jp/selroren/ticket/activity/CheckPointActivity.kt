/*
 * Scans a QR code with the inherited camera screen, sends the decoded text to the server's check
 * endpoint, and opens CheckpointDetailActivity with the returned data. Progress is shown before
 * the request and dismissed by whichever callback answers. Every error ends in a dialog while this
 * scanner screen stays open.
 */
package jp.selroren.ticket.activity

import analytics.AlertDialogHelper
import analytics.setOnSafeClickListener
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ticket.scan.CameraScanActivity
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.QrCodeCheckParam
import jp.selroren.ticket.api.response.v2.QrCodeCheckResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import logging.Logger
import retrofit2.Response

class CheckPointActivity : CameraScanActivity(), ApiRequestV2.OnQrCodeCheckListener, ApiRequestV2.OnApiErrorListener {

    companion object {
        private const val REQUEST_CHECK_POINT = 1023

        fun start(context: Context) {
            (context as AppCompatActivity).startActivityForResult(createIntent(context), REQUEST_CHECK_POINT,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }

        private fun createIntent(context: Context): Intent {
            return Intent(context, CheckPointActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.textViewTitle.text = getString(R.string.title_check_point)

        binding.imageViewClose.setOnSafeClickListener {
            onBackPressed()
        }
    }

    /**
     * Called by CameraScanActivity with the decoded text; the request reports back through this
     * activity's success and error callbacks.
     */
    override fun handleQrCode(qrCode: String) {
        showProgress()

        ApiRequestV2(this).qrCodeCheck(QrCodeCheckParam().apply { qr_code = qrCode }, this, this)
    }

    override fun onQrCodeCheckSuccess(response: QrCodeCheckResponse) {
        dismissProgress()
        // The whole response is passed on as an intent extra, so the detail screen needs no second
        // request.
        CheckpointDetailActivity.start(this, response)
    }

    override fun onStatusError(status: Int, message: String) {
        Logger.log("onStatusError:$status/$message")
        dismissProgress()

        // When handleStatusError reports the status as handled, the server message is not shown.
        if (handleStatusError(status, message)) {
            return
        }
        AlertDialogHelper.showMessage(this, message)
    }

    override fun onFailed() {
        Logger.log("onFailed")
        dismissProgress()

        AlertDialogHelper.showCommError(this)
    }

    override fun onError(response: Response<*>) {
        Logger.log("onError")
        dismissProgress()

        AlertDialogHelper.showCommError(this)
    }

}

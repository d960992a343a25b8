/*
 * Lets the user pick an area from a spinner and register it with the server. When the screen
 * opens, it shows a progress indicator and requests the area settings. A successful response is
 * saved to preferences and then read back to fill the spinner and select the current area.
 * Pressing the set button sends the chosen area's code as a registration, and the success callback
 * closes the screen. Every error callback dismisses the progress first and then shows a
 * communication error, or the server message when handleStatusError returns false.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import app.listing.AreaSpinnerAdapter
import app.ticket.binding.ActivityAreaSettingBinding
import retrofit2.Response
import logging.Logger
import ticket.scan.ToolbarActivity
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.AreaRegistrationParam
import jp.selroren.ticket.api.response.v2.AreaGetSetting
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.rest.ApiRequestV2

class AreaSettingActivity : ToolbarActivity(),
    ApiRequestV2.OnAreaGetSettingListener,
    ApiRequestV2.OnApiErrorListener,
    ApiRequestV2.OnCommonListener {

    companion object {

        private fun createIntent(context: Context): Intent {
            return Intent(context, AreaSettingActivity::class.java)
        }

        /**
         * The cast requires an activity context; any other Context throws ClassCastException. The
         * caller gets the result under request code 2031.
         */
        fun start(context: Context) {
            val activity = context as AppCompatActivity
            activity.startActivityForResult(
                createIntent(activity),
                2031,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        }
    }

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate, so the views
     * exist before any click handler or callback reads them.
     */
    private val binding: ActivityAreaSettingBinding by lazy { ActivityAreaSettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setTitle(getString(R.string.area_setting))

        // The selected spinner item is cast to AreaGetSetting.Area, so the adapter set in
        // showSavedArea must supply items of that type.
        binding.buttonSet.setOnSafeClickListener {
            (binding.areaSpinner.selectedItem as AreaGetSetting.Area).let { selectedArea ->
                Logger.log(selectedArea.ja.toString())
                showProgress()
                // The activity itself is passed as both listeners, so the outcome arrives through
                // onCommonSuccess or one of the error callbacks below.
                ApiRequestV2(this).let {
                    val param = AreaRegistrationParam().apply {
                        area_code = selectedArea.areaCode
                    }
                    it.areaRegistration(param, this, this)
                }
                // This analytics event is logged as soon as the request is sent, before the server
                // has answered.
                ExhibitionAnalytics(this).logChangeAreaDone(selectedArea.areaCode)
            }
        }
        // The progress shown here stays up until one of the callbacks dismisses it.
        showProgress()
        ApiRequestV2(this).areaGetSetting(this, this)

        ExhibitionAnalytics(this).logChangeArea()
    }

    override fun onAreaGetSettingSuccess(response: AreaGetSetting) {
        dismissProgress()

        // The response is stored first and then shown through showSavedArea, so the spinner
        // reflects what was saved rather than the response object itself.
        response.saveToPref(this)

        showSavedArea()
    }

    override fun onCommonSuccess(response: ResponseV2) {
        dismissProgress()
        finish()
    }

    override fun onError(response: Response<*>) {
        Logger.log("onError")
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onFailed() {
        Logger.log("onFailed")
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onStatusError(statusCode: Int, message: String) {
        Logger.log("onStatusError:$statusCode / $message")
        dismissProgress()
        // The server message is shown only when the base class's handleStatusError returns false
        // for this code.
        if (!handleStatusError(statusCode, message)) {
            AlertDialogHelper.showMessage(this, message)
        }
    }

    private fun showSavedArea() {
        // If nothing is stored, the area layout becomes INVISIBLE, so it keeps its space in the
        // layout. When data is found, areaList must be non-null or the !! throws.
        AreaGetSetting.loadFromPref(this)?.let {
            binding.areaSpinner.adapter = AreaSpinnerAdapter(this, it.areaList!!)
            binding.areaLayout.visibility = View.VISIBLE
            // The spinner starts on the stored current area, taken from getCurrentPosition.
            binding.areaSpinner.setSelection(it.getCurrentPosition())
        } ?: run {
            binding.areaLayout.visibility = View.INVISIBLE
        }
    }
}

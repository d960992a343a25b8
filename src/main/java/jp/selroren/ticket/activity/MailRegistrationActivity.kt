/*
 * Lets the user enter an email address and send it to the server, either registering a new address
 * or changing the current one, as chosen by the "is_edit" extra. onCreate reads the extras and
 * sets the title, button text and visible layout. It also enables the button only while the input
 * is not blank. A click shows progress and sends the address through ApiRequestV2, which calls
 * back into this class: success opens MailConfirmActivity, while error, failure and status
 * callbacks dismiss progress and show a dialog. An OK result for request code 2029 is passed back
 * to the caller and the screen closes.
 */
package jp.selroren.ticket.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Response
import ticket.scan.ToolbarActivity
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.MailRegistrationParam
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.rest.ApiRequestV2
import app.ticket.binding.MailRegistrationBinding
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener

class MailRegistrationActivity : ToolbarActivity(), ApiRequestV2.OnCommonListener, ApiRequestV2.OnApiErrorListener {
    private val binding: MailRegistrationBinding by lazy {
        MailRegistrationBinding.inflate(layoutInflater)
    }
    /**
     * Current address from the launching intent; it is shown only in edit mode and may be null.
     */
    private var mailAddress: String? = null
    private var editMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing intent or a missing extra both fall back to register mode.
        editMode = intent?.getBooleanExtra("is_edit", false) ?: false
        mailAddress = intent?.getStringExtra("mail_address")
        title = getString(if (editMode) R.string.title_mail_edit else R.string.title_mail_registration)
        binding.mailAddressEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                // Blank means empty or whitespace only, so "  " leaves the button disabled; this
                // runs only on text changes, so the starting state comes from the layout.
                binding.registerButton.isEnabled = text != null && !text.isBlank()
            }
        })

        // Exactly one of the two layouts is visible, picked by editMode.
        binding.mailEditLayout.visibility = if (editMode) View.VISIBLE else View.GONE
        binding.mailRegisterLayout.visibility = if (editMode) View.GONE else View.VISIBLE
        if (editMode) {
            binding.currentMailAddress.text = mailAddress
            binding.registerButton.setText(R.string.mail_address_button_message2)
        } else {
            binding.registerButton.setText(R.string.mail_address_button_message1)
        }
        // The address is read when the button is clicked and sent as typed, untrimmed; this
        // activity is both listener arguments, and the callbacks below dismiss the progress shown
        // here.
        binding.registerButton.setOnSafeClickListener {
            showProgress()
            val param = MailRegistrationParam().also { param ->
                param.mail_address = binding.mailAddressEdit.text.toString()
            }
            ApiRequestV2(this).mailRegistration(param, this, this)
        }
        if (editMode) {
            ExhibitionAnalytics(this).logChangeMail()
        } else {
            ExhibitionAnalytics(this).logRegisterMail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Other request codes and non-OK results are ignored, leaving this screen open.
            2029 -> if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    override fun onCommonSuccess(response: ResponseV2) {
        dismissProgress()
        // The address passed on is read again from the input field, and editMode is forwarded
        // unchanged.
        MailConfirmActivity.start(this, binding.mailAddressEdit.text.toString(), editMode)
    }

    override fun onError(response: Response<*>) {
        Logger.instance.info("onError")
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onFailed() {
        Logger.instance.info("onFailed")
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    /**
     * handleStatusError from the base class gets the first chance; the server message is shown
     * only when it returns false.
     */
    override fun onStatusError(statusCode: Int, message: String) {
        Logger.instance.debug("onStatusError:" + statusCode + "/" + message)
        dismissProgress()
        if (!handleStatusError(statusCode, message)) {
            AlertDialogHelper.showMessage(this, message)
        }
    }

    companion object {
        /**
         * These extra keys must match the ones onCreate reads.
         */
        private fun buildIntent(context: Context, mailAddress: String?, editMode: Boolean): Intent {
            return Intent(context, MailRegistrationActivity::class.java).apply {
                putExtra("mail_address", mailAddress)
                putExtra("is_edit", editMode)
            }
        }

        /**
         * Uses request code 1028, which MypageActivity handles in onActivityResult. The context
         * must be an AppCompatActivity, or the cast throws ClassCastException. editMode defaults
         * to register mode.
         */
        fun launch(context: Context, mailAddress: String?, editMode: Boolean = false) {
            (context as AppCompatActivity).startActivityForResult(
                buildIntent(context, mailAddress, editMode),
                1028,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }
}

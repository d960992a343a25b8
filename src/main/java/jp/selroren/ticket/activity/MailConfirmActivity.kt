/*
 * Collects the confirmation code sent to a mail address, posts it to the mail-confirm API and
 * returns the confirmed address to the caller. The launcher passes the address to display and an
 * edit flag as extras. The flag picks the title and which analytics events are logged. The caller
 * receives RESULT_OK for request code 2029. A 403 status is shown inline on the code field and
 * cleared again on the next edit.
 */
package jp.selroren.ticket.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.v2.MailConfirmParam
import jp.selroren.ticket.api.response.v2.MailConfirmResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.api.rest.ApiRequestV2.OnApiErrorListener
import jp.selroren.ticket.api.rest.ApiRequestV2.OnMailConfirmListener
import app.ticket.binding.MailConfirmBinding
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import ticket.scan.ToolbarActivity

/**
 * メールアドレス入力画面
 *
 */
class MailConfirmActivity : ToolbarActivity(), OnMailConfirmListener, OnApiErrorListener {

    companion object Launcher {

        /**
         * A null mailAddress is allowed; onCreate then shows an empty string in the message.
         */
        private fun createIntent(context: Context, mailAddress: String?, isEdit: Boolean): Intent {
            return Intent(context, MailConfirmActivity::class.java).apply {
                this.putExtra("mail_address", mailAddress)
                this.putExtra("is_edit", isEdit)
            }
        }

        /**
         * MailConfirmActivityを開始する
         *
         *@param context コンテキスト情報
         *@param mailAddress メールアドレス
         *@param isEdit 修正判定
         */
        fun start(context: Context, mailAddress: String?, isEdit: Boolean) {
            val activity = context as AppCompatActivity
            // Uses request code 2029; the context must be an AppCompatActivity, or the cast
            // throws.
            activity.startActivityForResult(createIntent(activity, mailAddress, isEdit), 2029, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        }
    }

    /** 修正モードか */
    private var isEditMode = false
    /** バインド情報 */
    private val binding : MailConfirmBinding by lazy { MailConfirmBinding.inflate(layoutInflater) }

    /**
     * エラーハンドルする
     *
     * @see jp.selroren.ticket.api.rest.ApiRequestV2.OnApiErrorListener
     */
    override fun onError(response: Response<*>) {
        Logger.error("onError")
        // Errors leave the screen open with the typed code, so the user can tap confirm again.
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    /**
     * onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //Intent Extra
        isEditMode = intent != null && intent.getBooleanExtra("is_edit", false)
        // A missing intent or extra falls back to registration mode and its title.
        setTitle(getString(if (isEditMode) R.string.title_mail_edit else R.string.title_mail_registration))

        //數値入力時のチェック
        binding.editTextConfirmCode.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                // Blank input, such as three spaces, keeps the button disabled. Any edit also
                // clears the inline error set for a 403 status.
                binding.buttonConfirm.isEnabled = editable != null && !editable.isBlank()
                binding.mailConfirmLayout.error = ""
            }
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        //項目表示
        binding.sentMailTo.text = getString(R.string.message_mail_confirm1, intent?.getStringExtra("mail_address").orEmpty())
        //確認ボタン押下時処理
        binding.buttonConfirm.setOnSafeClickListener {
            //入力された確認コードでメールアドレス確定をリクエストする
            showProgress()
            val param = MailConfirmParam().apply {
                // The code is sent exactly as typed, without trimming.
                confirm_code = binding.editTextConfirmCode.text.toString()
            }
            val request = ApiRequestV2(this@MailConfirmActivity)
            request.mailConfirm(param, this, this)
        }

        if (isEditMode) {
            ExhibitionAnalytics(this@MailConfirmActivity).logChangeMailPinCode()
        } else {
            ExhibitionAnalytics(this@MailConfirmActivity).logRegisterMailPinCode()
        }
    }

    /**
     * onFailed
     */
    override fun onFailed() {
        Logger.error("onFailed")
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    /**
     * MailConfirm(メールアドレス確定API)の結果を処理し、レスポンスのメールアドレスを返す
     */
    override fun onMailConfirmSuccess(response: MailConfirmResponse) {
        //レスポンスのメールアドレスを返し、終了する
        val resultIntent = Intent()
        // Returns the address from the response, not the one passed in, under the same
        // mail_address key the launcher used.
        resultIntent.putExtra("mail_address", response.mailAddress)
        setResult(Activity.RESULT_OK, resultIntent)
        // finish only schedules the close, so the analytics calls below still run.
        finish()
        //Analytics計測
        if (isEditMode) {
            ExhibitionAnalytics(this@MailConfirmActivity).logChangeMailPinCodeDone()
        } else {
            ExhibitionAnalytics(this@MailConfirmActivity).logRegisterMailPinCodeDone()
        }
    }

    /**
     * ステータスエラーハンドルする
     *
     * @see jp.selroren.ticket.api.rest.ApiRequestV2.OnApiErrorListener
     */
    override fun onStatusError(statusCode: Int, message: String) {
        Logger.log("onStatusError:${statusCode}/${message}")
        dismissProgress()
        if (!handleStatusError(statusCode, message)) {
            //ダイアログに表示
            if (statusCode == 403) {
                // A 403 status appears as the field's error text, while other unhandled codes get
                // a message dialog.
                binding.mailConfirmLayout.error = message
            } else {
                AlertDialogHelper.showMessage(this, message)
            }
        }
    }
}

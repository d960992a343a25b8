/*
 * Runs a two-way data hand-over screen in which the user picks send or receive. The choice stores
 * a mode and starts a login check, and a login fragment is overlaid only when the server reports
 * no login. After that, the start button dispatches on the stored mode. Sending prepares the
 * hand-over and opens MainActivity; receiving saves the returned tickets and shows the finish
 * layout. The loginChecking flag decides whether API errors close the screen with RESULT_CANCELED
 * or only show a dialog.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.LoginCheckResponse
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.api.rest.ApiRequestV2.OnApiErrorListener
import jp.selroren.ticket.api.rest.ApiRequestV2.OnLoginCheckListener
import jp.selroren.ticket.api.rest.ApiRequestV2.OnLoginListener
import jp.selroren.ticket.api.rest.ApiRequestV2.OnMigrationExecuteListener
import jp.selroren.ticket.api.rest.ApiRequestV2.OnMigrationPreparationListener
import jp.selroren.ticket.data.model.v2.TicketV2Model
import jp.selroren.ticket.fragment.LoginFragment
import app.ticket.binding.InheritBinding
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import credentials.CredentialsClient
import ticket.scan.ToolbarActivity

/**
 * データ引き継ぎActivity
 *
 */
open class InheritActivity : ToolbarActivity(), OnLoginListener, OnLoginCheckListener, OnApiErrorListener, OnMigrationPreparationListener, OnMigrationExecuteListener {

    companion object Launcher {
        private fun createIntent(context: Context): Intent {
            return Intent(context, InheritActivity::class.java)
        }

        /**
         * InheritActivityを起動する
         *
         */
        fun start(context: Context) {
            val activity = context as AppCompatActivity
            // Starts the screen for result with request code 1015 and a scene transition. The
            // caller gets RESULT_CANCELED after an error dialog or 107 from the finish button. The
            // context must be an AppCompatActivity, or the cast above throws ClassCastException.
            activity.startActivityForResult(createIntent(activity), 1015, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        }
    }

    /** バインディング */
    private val binding : InheritBinding by lazy { InheritBinding.inflate(layoutInflater) }
    /** 引き継ぎモード(0:未選択 1:送信 2:受信) */
    private var mode = 0
    /** ログイン：フラグメント */
    private var loginFragment: LoginFragment? = null
    /** ログインチェック中判定 */
    private var loginChecking: Boolean = false

    /**
     * エラーダイアログ表示
     *
     * @param message メッセージ
     */
    private fun showErrorDialog(message: String) {
        val close = getString(R.string.ok)
        // The dialog's only button sets RESULT_CANCELED and closes the screen, so any error routed
        // here ends the hand-over.
        AlertDialogHelper.showButtonDialog(this, "", message, close) { _, _ ->
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * データ引き継ぎ(送信)準備をリクエスト
     */
    private fun requestMigrationPreparation() {
        // Progress stays visible until onMigrationPreparationSuccess or one of the error callbacks
        // dismisses it, since this activity is both the success and the error listener.
        showProgress()
        val request = ApiRequestV2(this)
        request.migrationPreparation(this, this)
    }

    /**
     * データ引き継ぎ(受信)をリクエスト
     *
     */
    private fun requestMigrationExecute() {
        showProgress()
        val request = ApiRequestV2(this)
        request.migrationExecute(this, this)
    }

    /**
     * 通信エラーハンドルする
     *
     * @see jp.selroren.ticket.api.rest.ApiRequestV2.OnApiErrorListener
     */
    override fun onError(response: Response<*>) {
        Logger.log("onError")
        // Responses that arrive after the screen has started finishing are dropped, so no dialog
        // is shown on a closing window.
        if (isFinishing) return
        dismissProgress()
        //ダイアログに表示
        if (!loginChecking) {
            // Outside a login check, a communication error closes the screen through
            // showErrorDialog. During a check, a communication error dialog is shown instead and
            // the screen stays open.
            val message = getString(R.string.dialog_message_comm_error)
            showErrorDialog(message)
        } else {
            AlertDialogHelper.showCommError(this)
        }
    }

    /**
     * SmartLock連携の結果を処理する
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes 1 and 2 are passed to CredentialsClient. The callback logs the id
        // with the password masked, then fills the stored login fragment, and does nothing if no
        // fragment was added.
        if (requestCode == 1 || requestCode == 2) {
            val credentialsClient = CredentialsClient(this)
            credentialsClient.handleResult(requestCode, resultCode, data) {
                Logger.log("${it.id}/***")
                loginFragment?.setCredentialFields(it.id, it.password)
            }
        }
    }

    /**
     * InheritActivityの作成
     *
     * @see android.app.Activity.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setTitle(getString(R.string.title_inherit))
        //初期表示設定
        binding.layoutIntroduction.visibility = View.VISIBLE
        binding.layoutInherit.visibility = View.GONE
        binding.layoutInheritFinish.visibility = View.GONE

        //「データを送る」ボタン押下
        binding.buttonInheritSend.setOnSafeClickListener {
            //データを送るモードに設定
            binding.textViewTitle.text = getString(R.string.inherit_message_1)
            binding.layoutIntroduction.visibility = View.GONE
            binding.layoutInherit.visibility = View.VISIBLE
            binding.textViewStartInherit.text = getString(R.string.inherit_message_send)
            binding.textViewNotice.visibility = View.GONE
            //モードを設定し、ログインチェックを開始する
            mode = 1
            // Set before the request so that errors during the check take the non-closing dialog
            // path. Only onLoginCheckSuccess clears it.
            loginChecking = true
            showProgress()
            val request = ApiRequestV2(this)
            request.loginCheck(this, this)
            //Analytics計測
            ExhibitionAnalytics(this@InheritActivity).logMigrationFrom()
        }

        //「データを受け取る」ボタン押下
        binding.buttonInheritReceive.setOnSafeClickListener {
            //データを受け取るモードに設定
            binding.textViewTitle.text = getString(R.string.inherit_message_5)
            binding.layoutIntroduction.visibility = View.GONE
            binding.layoutInherit.visibility = View.VISIBLE
            binding.textViewStartInherit.text = getString(R.string.inherit_button_receive_data)
            binding.textViewNotice.visibility = View.VISIBLE
            //モードを設定し、ログインチェックを開始する
            mode = 2
            // Same flow as sending, except that the mode is 2 and the notice text is shown. The
            // mode chosen here decides which request the start button sends.
            loginChecking = true
            showProgress()
            val request = ApiRequestV2(this)
            request.loginCheck(this, this)
            //Analytics計測
            ExhibitionAnalytics(this@InheritActivity).logMigrationTo()
        }

        //「データ引き継ぎを開始する」ボタン押下
        binding.textViewStartInherit.setOnSafeClickListener {
            //現在のモードに応じて実行
            when (mode) {
                // Mode 0 means no direction has been chosen yet, so a tap does nothing.
                1 -> requestMigrationPreparation()
                2 -> requestMigrationExecute()
                else -> Unit
            }
        }

        //「チケットを確認する」ボタン押下
        binding.buttonInheritFinish.setOnSafeClickListener {
            // Result 107 comes only from this button, which becomes visible after a successful
            // receive.
            setResult(107)
            finish()
        }

        ExhibitionAnalytics(this@InheritActivity).logMigration()
    }

    /**
     * onFailed
     */
    override fun onFailed() {
        // Handled the same way as onError, including the loginChecking split.
        Logger.log("onFailed")
        if (isFinishing) return
        dismissProgress()
        //ダイアログに表示
        if (!loginChecking) {
            val message = getString(R.string.dialog_message_comm_error)
            showErrorDialog(message)
        } else {
            AlertDialogHelper.showCommError(this)
        }
    }

    /**
     * ログインチェックの結果を処理してView表示を更新する
     */
    override fun onLoginCheckSuccess(response: LoginCheckResponse) {
        // Cleared first, so errors reported after this point close the screen via showErrorDialog.
        loginChecking = false
        dismissProgress()
        //ログインチェックの結果判定
        response.isLogin?.let { login ->
            if (!login) {
                //ログイン情報がない場合は、ログインフラグメントを表示
                setTitle(getString(R.string.title_login))
                // A LoginFragment is added to loginFrame only when isLogin is false. When it is
                // true or null, nothing is added and the start button can be used directly.
                val fragmentManager = supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // The instance is kept so that onActivityResult can fill in credentials and
                // onLoginSuccess can remove this same fragment.
                loginFragment = LoginFragment()
                transaction.add(R.id.loginFrame, loginFragment!!)
                transaction.commit()
            }
        }
    }

    /**
     * ログインを処理する
     */
    override fun onLoginSuccess(loginResponse: LoginResponse) {
        //Analytics計測
        ExhibitionAnalytics(this@InheritActivity).logLoginDone()
        //ログインが成功した場合は、ログインフラグメントを除去
        dismissProgress()
        // Restores the hand-over title that the login check replaced; with no stored fragment,
        // only the title and progress change.
        setTitle(getString(R.string.title_inherit))
        loginFragment?.let {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(it)
            transaction.commit()
        }
    }

    /**
     * データ引き継ぎ(受信)をレスポンスを処理する
     */
    override fun onMigrationExecuteSuccess(ticketListV2Response: TicketListV2Response) {
        //チケットを保存
        TicketV2Model.saveTicketList(ticketListV2Response)
        //View表示を更新
        dismissProgress()
        // Tickets are saved before the view switches; the finish layout holds the button that
        // returns result 107.
        binding.layoutInherit.visibility = View.GONE
        binding.layoutInheritFinish.visibility = View.VISIBLE
    }

    /**
     * データ引き継ぎ(送信)準備の結果処理
     */
    override fun onMigrationPreparationSuccess() {
        //ダイアログ非表示
        dismissProgress()
        //データ再取得設定をON
        PreferenceManager.getDefaultSharedPreferences(this).edit {
            // The androidx.core edit block applies the change asynchronously by default, and the
            // flag is set before MainActivity is started.
            putBoolean("data_reload", true)
        }
        //MainActivityを起動
        ExhibitionAnalytics(this@InheritActivity).logMigrationNow()
        MainActivity.startActivity(this, true)
    }

    /**
     * ステータスエラーハンドルする
     *
     * @see jp.selroren.ticket.api.rest.ApiRequestV2.OnApiErrorListener
     */
    override fun onStatusError(statusCode: Int, message: String) {
        Logger.log("onStatusError:${statusCode}/${message}")
        if (isFinishing) return
        dismissProgress()
        // handleStatusError gets the first chance at the status. Only when it returns false is the
        // server message shown, either closing the screen or in a plain dialog, depending on
        // loginChecking.
        if (!handleStatusError(statusCode, message)) {
            //ダイアログに表示
            if (!loginChecking) {
                showErrorDialog(message)
            } else {
                AlertDialogHelper.showMessage(this, message)
            }
        }
    }

}

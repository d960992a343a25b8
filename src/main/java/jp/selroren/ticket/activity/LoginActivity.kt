/*
 * Shows a login screen that hosts LoginFragment and finishes with result 105 once a login
 * succeeds. The caller receives that result for request code 1013. API failures only show dialogs
 * and never close the screen. Credential results for request codes 1 and 2 are copied into
 * whichever LoginFragment the fragment manager currently holds.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.rest.ApiRequestV2.OnApiErrorListener
import jp.selroren.ticket.api.rest.ApiRequestV2.OnLoginListener
import jp.selroren.ticket.fragment.LoginFragment
import app.ticket.binding.LoginBinding
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import credentials.CredentialsClient
import ticket.scan.ToolbarActivity

/**
 * ログインActivity
 *
 */
class LoginActivity: ToolbarActivity(), OnLoginListener, OnApiErrorListener {

    companion object Launcher {
        private fun createIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
        /**
         * LoginActivityを起動する
         *
         */
        fun start(context: Context) {
            val activity = context as AppCompatActivity
            // Uses request code 1013 and a scene transition; the context must be an
            // AppCompatActivity, or the cast above throws.
            activity.startActivityForResult(createIntent(activity), 1013, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
        }
    }

    /** バインディング */
    private val binding : LoginBinding by lazy { LoginBinding.inflate(layoutInflater) }

    /**
     * 通信エラーハンドルする
     *
     * @see jp.selroren.ticket.api.rest.ApiRequestV2.OnApiErrorListener
     */
    override fun onError(response: Response<*>) {
        Logger.error("onError")
        // Callbacks that arrive after finishing are ignored. Otherwise the error only shows a
        // dialog, and the screen stays open for another try.
        if (isFinishing) return
        dismissProgress()
        //ダイアログに表示
        AlertDialogHelper.showCommError(this)
    }

    /**
     * SmartLock連携の結果を処理する
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 || requestCode == 2) {
            val credentialsClient = CredentialsClient(this)
            credentialsClient.handleResult(requestCode, resultCode, data) {
                Logger.log("${it.id}/***")
                // The fragment is looked up rather than stored, so it is still found after the
                // activity is recreated and the manager restores it. If there is no LoginFragment,
                // the credentials are dropped.
                val loginFragment = supportFragmentManager.fragments.filterIsInstance<LoginFragment>().firstOrNull()
                loginFragment?.setCredentialFields(it.id, it.password)
            }
        }
    }

    /**
     * LoginActivityの作成
     *
     * @see android.app.Activity.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second LoginFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentLogin, LoginFragment()).commit()
        }

        // The title is blanked and hidden because the action bar shows the custom login layout
        // instead, along with an up button.
        setTitle("")
        //カスタムアクションバーを設定
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowCustomEnabled(true)
            it.setCustomView(R.layout.layout_login_actionbar)
        }

        ExhibitionAnalytics(this@LoginActivity).logLogin()
    }

    /**
     * onFailed
     */
    override fun onFailed() {
        Logger.error("onFailed")
        if (isFinishing) return
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    /**
     * ログインを処理する
     */
    override fun onLoginSuccess(loginResponse: LoginResponse) {
        //Analytics計測
        ExhibitionAnalytics(this@LoginActivity).logLoginDone()
        //ログインが成功した場合は、終了する
        dismissProgress()
        // Result 105 tells the caller the login succeeded; leaving by back returns the default
        // RESULT_CANCELED.
        setResult(105)
        finish()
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
        // Status codes that ToolbarActivity does not handle are shown as a plain message dialog.
        if (!handleStatusError(statusCode, message)) {
            //ダイアログに表示
            AlertDialogHelper.showMessage(this, message)
        }
    }
}

/*
 * Builds the account screen: links to other screens and web pages, plus rows whose visibility
 * follows the server's login state. onCreate wires every click and hides the login and member
 * rows. It then shows progress and calls loginCheck, and onLoginCheckSuccess later reveals rows
 * and records loggedIn and mailAddress. Those two fields decide what the login row does and which
 * mode the mail row opens MailRegistrationActivity in. onActivityResult and logout success run
 * loginCheck again so the rows follow the new state.
 */
package jp.selroren.ticket.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.LoginCheckResponse
import jp.selroren.ticket.api.response.v2.LogoutResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import app.ticket.binding.MyPageBinding
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener

class MypageActivity : NavigationBaseActivity(), ApiRequestV2.OnLoginCheckListener, ApiRequestV2.OnLogoutListener {
    private val binding: MyPageBinding by lazy {
        MyPageBinding.inflate(layoutInflater)
    }
    /**
     * Starts true; the login row that reads it stays hidden until onLoginCheckSuccess sets the
     * server's value.
     */
    private var loggedIn = true
    /**
     * Set only by onLoginCheckSuccess: null when logged out, the server's address when logged in.
     */
    private var mailAddress: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindNavigation(binding.actionbar, binding.navigation)
        clearNavigationChecks()
        binding.actionbar.radioButtonMypage.isChecked = true
        // Checked once here, so the stamp row does not change while the screen stays open.
        if (isStampEnabled()) {
            binding.textViewStamp.visibility = View.VISIBLE
        } else {
            binding.textViewStamp.visibility = View.GONE
        }
        binding.textViewReminder.setOnSafeClickListener {
            ReminderActivity.start(this)
        }

        binding.textViewStamp.setOnSafeClickListener {
            // onActivityResult runs loginCheck for request code 1030 whatever the result code.
            startActivityForResult(Intent(this, StampListActivity::class.java), 1030)
        }

        // 会員登録ページへ
        binding.textViewMemberRegister.setOnSafeClickListener {
            val url = getString(R.string.url_member_register)
            val title = getString(R.string.mypage_member_register)
            MemberRegisterActivity.launch(this, url, title)
        }

        // 会員情報ページへ
        binding.textViewMemberInfo.setOnSafeClickListener {
            val url = getString(R.string.url_member_info)
            val title = getString(R.string.mypage_member_info)
            MemberRegisterActivity.launch(this, url, title)
        }
        // Both member rows start hidden; onLoginCheckSuccess decides which one, if either, to
        // show.
        binding.textViewMemberRegister.visibility = View.GONE
        binding.textViewMemberInfo.visibility = View.GONE
        // クレジットカード情報の変更へ
        binding.textViewCardInfo.setOnSafeClickListener {
            CardInfoActivity.start(this)
        }
        binding.textMailAddress.setOnSafeClickListener {
            // A non-empty address opens edit mode and null or empty opens register mode; for
            // example, after logout mailAddress is null, so register mode opens.
            MailRegistrationActivity.launch(this, mailAddress, !mailAddress.isNullOrEmpty())
        }
        binding.textViewLogin.visibility = View.GONE
        binding.textViewLogin.setOnSafeClickListener {
            // Logged out opens login; logged in calls loginLogout, whose success or error
            // callbacks dismiss the progress.
            if (!loggedIn) {
                // ログイン
                LoginActivity.start(this)
            } else {
                // ログアウト
                showProgress()
                ApiRequestV2(this).loginLogout(this, this)
            }
        }

        binding.textViewInherit.setOnSafeClickListener {
            InheritActivity.start(this)
        }

        binding.textViewTerms.setOnSafeClickListener {
            val title = getString(R.string.term)
            WebPageActivity.start(this, "https://tickets.example/ticketapp/terms/", title)
        }

        binding.textViewPrivacyPolicy.setOnSafeClickListener {
            val title = getString(R.string.mypage_privacy_policy)
            WebPageActivity.start(this, "https://tickets.example/ticketapp/privacypolicy/", title)
        }

        binding.textViewDataPolicy.setOnSafeClickListener {
            val title = getString(R.string.mypage_datapolicy)
            WebPageActivity.start(this, "https://info.publisher.example/privacypolicy/datapolicy.html", title)
        }

        binding.textViewLicense.setOnSafeClickListener {
            val title = getString(R.string.mypage_license)
            WebPageActivity.start(this, "file:///android_asset/licenses.html", title)
        }

        // Reads this app's own package; below API 28 the older int versionCode is used, so
        // versionName "2.0" with code 15 shows "2.0(15)".
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.textViewVersion.text = "" + packageInfo.versionName + "(" + packageInfo.longVersionCode + ")"
        } else {
            binding.textViewVersion.text = "" + packageInfo.versionName + "(" + packageInfo.versionCode + ")"
        }
        // Shows an empty string when nothing is stored under "app_id_v2".
        binding.textViewAppId.text = PreferenceManager.getDefaultSharedPreferences(this).getString("app_id_v2", "")

        binding.textViewContact.setOnSafeClickListener {
            val title = getString(R.string.contact)
            WebPageActivity.start(this, "https://tickets.example/ticketapp/faq/", title)
        }

        binding.textViewSpecific.setOnSafeClickListener {
            WebPageActivity.start(this, "https://tickets.example/specific/", "")
        }

        binding.textAreaSetting.setOnSafeClickListener {
            AreaSettingActivity.start(this)
        }

        // The progress shown here is dismissed by loginCheck's success or error callback.
        showProgress()
        ApiRequestV2(this).loginCheck(this, this)
        ExhibitionAnalytics(this).logMypage()
    }

    /**
     * Only the notification list is refreshed on return to the foreground; login state is not
     * checked again here.
     */
    override fun onReturnedToForeground() {
        requestNotificationList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // && binds tighter than ||, so this reads (1013 and 105) or (1019 and 105): result 105
        // from either request code.
        if (requestCode == 1013 && resultCode == 105 || requestCode == 1019 && resultCode == 105) {
            ApiRequestV2(this).loginCheck(this, this)
            if (resultCode == 105) {
                Snackbar.make(
                    binding.root,
                    getString(R.string.message_login_success),
                    Snackbar.LENGTH_LONG
                ).show()
            }
        } else {
            when (requestCode) {
                // Result 107 opens PurchasedTicketListActivity and skips the login recheck; any
                // other result rechecks.
                1015 -> {
                    if (resultCode == 107) {
                        PurchasedTicketListActivity.start(this, 0, false)
                        return
                    }
                    ApiRequestV2(this).loginCheck(this, this)
                }
                1028 -> {
                    // Only an OK result triggers a recheck, and MailRegistrationActivity sets one
                    // only after its own 2029 result comes back OK.
                    if (resultCode != Activity.RESULT_OK) {
                        return
                    }
                    ApiRequestV2(this).loginCheck(this, this)
                }
                // The stamp card may have logged in or out.
                1030 -> ApiRequestV2(this).loginCheck(this, this)
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onLoginCheckSuccess(response: LoginCheckResponse) {
        dismissProgress()
        // A null isLogin leaves all rows and both fields unchanged.
        response.isLogin?.let { isLogin ->
            binding.textViewLogin.visibility = View.VISIBLE
            loggedIn = isLogin
            if (!loggedIn) {
                binding.textViewLogin.text = getString(R.string.login)
                binding.textViewMemberRegister.visibility = View.VISIBLE
                binding.textViewMemberInfo.visibility = View.GONE
                binding.textMailAddress.visibility = View.GONE
                mailAddress = null
            } else {
                binding.textViewLogin.text = getString(R.string.logout)
                // lastLoginIdType 1 is the only case that shows the member info row; member
                // register is hidden whenever the user is logged in.
                if (response.lastLoginIdType == 1) {
                    binding.textViewMemberRegister.visibility = View.GONE
                    binding.textViewMemberInfo.visibility = View.VISIBLE
                } else {
                    binding.textViewMemberRegister.visibility = View.GONE
                    binding.textViewMemberInfo.visibility = View.GONE
                }
                mailAddress = response.mailAddress
                // mailAddressStatus is an Int compared with the enum's ordinal, so the mail row is
                // hidden only when it equals the position of UNNECESSARY.
                binding.textMailAddress.visibility = if (response.mailAddressStatus != LoginCheckResponse.MailAddressStatus.UNNECESSARY.ordinal) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onLogoutSuccess(response: LogoutResponse) {
        dismissProgress()
        AlertDialogHelper.showMessage(this, getString(R.string.logout_complete))
        // The recheck updates the rows and fields to whatever login state the server now reports.
        ApiRequestV2(this).loginCheck(this, this)
    }

    override fun onError(response: Response<*>) {
        Logger.instance.debug("onError")
        // Callbacks that arrive after the activity has begun finishing return here without
        // touching progress or dialogs; the other error callbacks below do the same.
        if (isFinishing) {
            return
        }
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onStatusError(statusCode: Int, message: String) {
        Logger.instance.debug("onStatusError:" + statusCode + "/" + message)
        if (isFinishing) {
            return
        }
        dismissProgress()
        if (!handleStatusError(statusCode, message)) {
            AlertDialogHelper.showMessage(this, message)
        }
    }

    override fun onFailed() {
        Logger.instance.debug("onFailed")
        if (isFinishing) {
            return
        }
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    companion object {
        private fun buildIntent(context: Context): Intent {
            return Intent(context, MypageActivity::class.java)
        }

        /**
         * Uses request code 1004; the context must be an AppCompatActivity or the cast throws
         * ClassCastException.
         */
        fun launch(context: Context) {
            (context as AppCompatActivity).startActivityForResult(
                buildIntent(context),
                1004,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }
}

/*
 * Lists notices in a tabbed pager and keeps the unread badge current. A list request starts in
 * onCreate, and again whenever the activity returns to the foreground or comes back from a notice
 * detail. Each success either creates the pager adapter or hands the new list to the existing one,
 * keeps the selected tab, saves unread state and updates the badge. Errors dismiss the progress
 * indicator and show a dialog unless the activity is finishing.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import analytics.AlertDialogHelper
import analytics.ExhibitionAnalytics
import app.ticket.binding.NoticeListBinding
import retrofit2.Response
import logging.Logger
import app.listing.NoticePagerAdapter
import jp.selroren.ticket.api.response.v2.Notification
import jp.selroren.ticket.api.response.v2.NotificationListResponse

/**
 * お知らせ画面。
 *
 */
class NoticeListActivity : NavigationBaseActivity() {

    companion object Launcher {

        private fun createIntent(context: Context): Intent {
            return Intent(context, NoticeListActivity::class.java)
        }

        /**
         * The context must be an AppCompatActivity for the cast; results return under request code
         * 1014.
         */
        fun start(context: Context) {
            (context as AppCompatActivity).startActivityForResult(
                    createIntent(context),
                    1014,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }

    private val binding by lazy {
        NoticeListBinding.inflate(layoutInflater)
    }

    /**
     * Holds the most recent non-null list from the server and stays null until the first
     * successful response.
     */
    private var notifications: List<Notification>? = null

    //region ライフサイクル
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        bindNavigation(binding.actionbar, binding.navigation)
        clearNavigationChecks()

        binding.navigation.radioButtonNotice.isChecked = true

        showProgress()
        requestNotificationList()

        // The badge is updated here from stored state before the list arrives, and again after
        // each successful response.
        updateUnreadBadge()

        // setup pager
        binding.viewpagerTab.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float,
                            positionOffsetPixels: Int) {
            }

            // Categories are logged one-based: selecting the first tab, position 0, logs category
            // 1.
            override fun onPageSelected(position: Int) {
                val analytics = ExhibitionAnalytics(this@NoticeListActivity)
                analytics.logInformationListCategory(position + 1)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onReturnedToForeground() {
        requestNotificationList()
    }
    //endregion

    //region リクエスト結果受信
    override fun onNotificationListSuccess(response: NotificationListResponse) {
        // The empty-state text is hidden on every success, even when the list is null.
        binding.emptyText.visibility = View.GONE

        val notifications = response.notificationList

        if (notifications != null) {
            this.notifications = notifications

            // The current tab is read before the adapter changes and set back afterwards, so a
            // user on tab 2 stays on tab 2 after a refresh.
            val currentItem = binding.viewPager.currentItem

            // The adapter is created only once; later responses only swap its data, so the pager
            // and the tab layout keep their binding.
            if (binding.viewPager.adapter == null) {
                binding.viewPager.adapter = NoticePagerAdapter(this, supportFragmentManager, notifications)
            } else {
                val adapter = binding.viewPager.adapter as NoticePagerAdapter
                adapter.setNotices(notifications)
            }

            if (currentItem >= 0) {
                binding.viewPager.currentItem = currentItem
            }

            saveUnreadState(notifications)
            updateUnreadBadge()
        }

        // Runs whether or not the list was null, so every successful response ends the progress
        // indicator.
        dismissProgress()
    }
    //endregion

    //region エラー
    override fun onError(response: Response<*>) {
        Logger.error("onError")

        if (isFinishing) {
            return
        }

        dismissProgress()

        AlertDialogHelper.showCommError(this)
    }

    override fun onFailed() {
        Logger.error("onFailed")

        if (isFinishing) {
            return
        }

        dismissProgress()

        AlertDialogHelper.showCommError(this)
    }

    override fun onStatusError(code: Int, message: String) {
        Logger.info("onStatusError:$code/$message")

        if (isFinishing) {
            return
        }

        dismissProgress()

        if (handleStatusError(code, message).not()) {
            AlertDialogHelper.showMessage(this, message)
        }
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1016 is the request code NoticeDetailActivity.start uses, so coming back from a detail
        // reloads the list and, with it, the unread state.
        if (requestCode == 1016) {
            showProgress()
            requestNotificationList()
        }
    }
}

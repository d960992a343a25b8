package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import app.fragment.ProgressDialogFragment
import app.ticket.binding.NavigationBinding
import app.ticket.binding.ReceiveMethodBinding
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.Notification
import jp.selroren.ticket.api.response.v2.NotificationListResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import retrofit2.Response

/**
 * Base of the screens with the bottom navigation (home, tickets, entry, checkpoint, notices) and
 * the action bar buttons (receive, my page). It also keeps the unread-notice badge.
 */
abstract class NavigationBaseActivity : BaseActivity(), ApiRequestV2.OnApiErrorListener,
    ApiRequestV2.OnNotificationListListener {

    private var progressDialog: ProgressDialogFragment? = null
    private var actionBarBinding: ReceiveMethodBinding? = null
    private var navigationBinding: NavigationBinding? = null

    /** back_to_fore from ExhibitionApp, check_new_notice from the push service. */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == getString(R.string.back_to_fore)) {
                onReturnedToForeground()
            } else {
                requestNotificationList()
            }
        }
    }

    /**
     * Wires the tabs. A tab opens its screen with the request code of that screen's own start; a
     * screen other than the task's root closes itself at the same time, so the main screen stays
     * directly below. Screens are named, not referenced, so each can join the build on its own.
     */
    fun bindNavigation(actionBar: ReceiveMethodBinding, navigation: NavigationBinding) {
        actionBarBinding = actionBar
        navigationBinding = navigation
        navigation.radioButtonHome.setOnClickListener { onHomeSelected() }
        navigation.radioButtonTicket.setOnClickListener { navigate("PurchasedTicketListActivity", 1001) }
        navigation.radioButtonEnter.setOnClickListener { navigate("EntryActivity", 1022) }
        navigation.radioButtonCheckPoint.setOnClickListener { navigate("CheckPointActivity", 1023) }
        navigation.radioButtonNotice.setOnClickListener { navigate("NoticeListActivity", 1014) }
        actionBar.radioButtonUketori.setOnClickListener { navigate("TicketTransferTopActivity", 1021) }
        actionBar.radioButtonMypage.setOnClickListener { navigate("MypageActivity", 1004) }
        updateUnreadBadge()
    }

    private fun navigate(activity: String, requestCode: Int) {
        if (javaClass.simpleName == activity) {
            return
        }
        val intent = Intent().setClassName(this, "jp.selroren.ticket.activity.$activity")
        startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
        if (!isTaskRoot) {
            finish()
        }
    }

    fun clearNavigationChecks() {
        navigationBinding?.apply {
            radioButtonHome.isChecked = false
            radioButtonTicket.isChecked = false
            radioButtonEnter.isChecked = false
            radioButtonCheckPoint.isChecked = false
            radioButtonNotice.isChecked = false
        }
        actionBarBinding?.apply {
            radioButtonUketori.isChecked = false
            radioButtonMypage.isChecked = false
        }
    }

    /** Home from another screen: back to the main screen below, or a new one when this is the root. */
    open fun onHomeSelected() {
        if (isTaskRoot) {
            startActivity(mainIntent().putExtra("from_boot", false))
        } else {
            finish()
        }
    }

    /** Whether a screen coming back to the front should fetch its data again. */
    fun isBackNavigable(): Boolean {
        return !isFinishing && !isDestroyed
    }

    /** The stamp card is offered: StampListActivity loads the terminal's stamps from stamp/list. */
    fun isStampEnabled(): Boolean {
        return true
    }

    open fun onReturnedToForeground() {
    }

    fun showProgress() {
        if (progressDialog != null || isDestroyed || supportFragmentManager.isStateSaved) {
            return
        }
        val dialog = ProgressDialogFragment.newInstance()
        progressDialog = dialog
        dialog.show(supportFragmentManager, "progress")
    }

    fun dismissProgress() {
        progressDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        progressDialog = null
    }

    fun requestNotificationList() {
        ApiRequestV2(this).notificationList(this, this)
    }

    override fun onNotificationListSuccess(response: NotificationListResponse) {
        response.notificationList?.let { setUnreadNotificationState(it) }
    }

    fun setUnreadNotificationState(list: List<Notification>) {
        saveUnreadState(list)
        updateUnreadBadge()
    }

    /** Only an explicit false counts as unread, as in the notice list. */
    fun saveUnreadState(list: List<Notification>) {
        PreferenceManager.getDefaultSharedPreferences(this).edit {
            putBoolean(PREF_UNREAD_NOTICE, list.any { it.isOpened == false })
        }
    }

    fun updateUnreadBadge() {
        val unread = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_UNREAD_NOTICE, false)
        navigationBinding?.noticeBadge?.visibility = if (unread) View.VISIBLE else View.INVISIBLE
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(getString(R.string.back_to_fore))
        filter.addAction(getString(R.string.check_new_notice))
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
        updateUnreadBadge()
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onStop()
    }

    override fun onStatusError(code: Int, message: String) {
        dismissProgress()
        handleStatusError(code, message)
    }

    override fun onFailed() {
        dismissProgress()
    }

    override fun onError(response: Response<*>) {
        dismissProgress()
    }

    companion object {
        private const val PREF_UNREAD_NOTICE = "unread_notice"
    }
}

/*
 * Shows the user's purchased tickets in three pager tabs backed by fragments and reloads them from
 * the server. A ticket list request starts 500 ms after onCreate, on pull-to-refresh and after
 * certain activity results. Each success stores the list in TicketV2Model, then asks every
 * TicketListFragment to refresh and puts the pager back on the remembered tab. Failures also
 * refresh the tabs, except a status error that handleStatusError takes over. selectedTab is shared
 * by the page listener, reloadTabs and onActivityResult, and is the tab restored after each
 * reload.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import analytics.ExhibitionAnalytics
import app.ticket.binding.PurchasedTicketBinding
import retrofit2.Response
import logging.Logger
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.data.model.v2.TicketV2Model
import app.fragment.TicketListFragment

/**
 * 購入チケット一覧表示画面。
 */
class PurchasedTicketListActivity : NavigationBaseActivity(), ApiRequestV2.OnTicketListListener {

    companion object Launcher {

        /**
         * resetTicketList adds CLEAR_TASK together with NEW_TASK, so the existing task is cleared
         * and this activity starts as the root of a new one.
         */
        private fun createIntent(context: Context, tabPosition: Int,
                                 resetTicketList: Boolean): Intent {
            val intent = Intent(context, PurchasedTicketListActivity::class.java)
            intent.putExtra("tab_position", tabPosition)

            if (resetTicketList) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            return intent
        }

        /**
         * 起動する。
         *
         * @param context 親アクティビティ
         * @param tabPosition 表示するタブ位置
         * @param resetTicketList タスクをクリアして起動するかどうか。true:クリアする
         */
        fun start(context: Context, tabPosition: Int, resetTicketList: Boolean) {
            (context as AppCompatActivity).startActivityForResult(
                    createIntent(context, tabPosition, resetTicketList),
                    1001,
                    ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }

        /**
         * 選択しているタブ位置を記憶する。リスト更新後に選択位置を戻す時に使用する。
         *
         * @param activity このアクティビティ
         * @param position タブ位置
         */
        private fun setSelectedTab(activity: PurchasedTicketListActivity, position: Int) {
            activity.selectedTab = position
        }

        /**
         * リストを更新する。
         *
         * @param activity このアクティビティ
         */
        private fun refreshTickets(activity: PurchasedTicketListActivity) {
            // Pull-to-refresh goes through here; the success or error callbacks are what stop the
            // refresh spinner again.
            activity.showProgress()
            activity.requestTicketList()
        }

        /**
         * ディレイをかけてチケットリストを取得する。
         *
         * @param activity このアクティビティ
         */
        private fun delayedRefresh(activity: PurchasedTicketListActivity) {
            // Called from the delayed post in onCreate; the 500 ms wait is set there, not here.
            activity.requestTicketList()
        }
    }

    /**
     * Tab index from 0 to 2 that is restored after each list reload; it is set from the intent,
     * from page selection and from onActivityResult.
     */
    private var selectedTab = 0

    private val binding by lazy {
        PurchasedTicketBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        bindNavigation(binding.actionBar, binding.navigation)
        clearNavigationChecks()

        binding.navigation.radioButtonTicket.isChecked = true

        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // Distance in pixels the user must pull before a refresh starts.
        binding.refreshLayout.setDistanceToTriggerSync(500)
        binding.refreshLayout.setOnRefreshListener {
            refreshTickets(this)
        }

        val adapter = TicketTabPagerAdapter(supportFragmentManager)

        // With three pages, a limit of 2 keeps every page alive from any position; from page 0,
        // for example, both 1 and 2 stay created.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // set initial position
        selectedTab = intent.getIntExtra("tab_position", 0)
        // Smooth scrolling is off, so the pager jumps straight to the requested tab.
        binding.viewPager.setCurrentItem(selectedTab, false)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                // When a drag starts, open swipe items in all three lists are closed; getItem
                // returns the cached fragment, or creates and caches one if that position has none
                // yet.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    val ticketListFragment1 = adapter.getItem(0) as TicketListFragment
                    ticketListFragment1.ticketAdapter.closeAllItems()

                    val ticketListFragment2 = adapter.getItem(1) as TicketListFragment
                    ticketListFragment2.ticketAdapter.closeAllItems()

                    val ticketListFragment3 = adapter.getItem(2) as TicketListFragment
                    // The third tab is reached through its transfer adapter instead of
                    // ticketAdapter.
                    ticketListFragment3.transferTicketAdapter.closeAllItems()
                }
            }

            override fun onPageSelected(position: Int) {
                // Remembered so that reloadTabs can put the pager back on this tab after the list
                // refreshes.
                setSelectedTab(this@PurchasedTicketListActivity, position)

                when {
                    position == 0 -> {
                        // 有効

                        val analytics = ExhibitionAnalytics(this@PurchasedTicketListActivity)
                        analytics.logListAvailable()
                    }
                    position == 1 -> {
                        // 無効

                        val analytics = ExhibitionAnalytics(this@PurchasedTicketListActivity)
                        analytics.logListUnavailable()
                    }
                    position == 2 -> {
                        // 他人から受け取ったチケット

                        val analytics = ExhibitionAnalytics(this@PurchasedTicketListActivity)
                        analytics.logListTransfer()
                    }
                }
            }
        })

        showProgress()

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            delayedRefresh(this)
        }, 500)
    }

    override fun onReturnedToForeground() {
        requestNotificationList()
    }

    /**
     * チケットリストをリクエストする。
     *
     */
    private fun requestTicketList() {
        showProgress()

        // This activity is both the ticket-list listener and the error listener, so the outcome
        // arrives in onTicketListSuccess or in one of the three error handlers.
        ApiRequestV2(this).ticketList(this, this)
    }

    /**
     * チケットリストを再取得する。
     */
    fun reloadTabs() {
        // Responses can arrive after the activity is destroyed; this check keeps the fragment and
        // pager calls from running in that state.
        if (isDestroyed.not()) {
            val fragments = supportFragmentManager.fragments
            // Only fragments currently attached to the manager are refreshed, and then the pager
            // is set back to selectedTab.
            for (fragment in fragments) {
                if (fragment is TicketListFragment) {
                    fragment.refreshList()
                }
            }

            binding.viewPager.setCurrentItem(selectedTab, false)
        }
    }

    override fun onTicketListSuccess(response: TicketListV2Response) {
        binding.refreshLayout.isRefreshing = false

        // The list is saved before reloadTabs, so the fragments refresh only after the new data is
        // stored.
        TicketV2Model.saveTicketList(response)

        reloadTabs()

        dismissProgress()
    }

    //region エラー
    override fun onError(response: Response<*>) {
        Logger.error("onError")

        dismissProgress()
        binding.refreshLayout.isRefreshing = false

        // The tabs are still refreshed after a failure, even though no new list was saved.
        reloadTabs()
    }

    override fun onFailed() {
        Logger.error("onFailed")

        dismissProgress()
        binding.refreshLayout.isRefreshing = false

        reloadTabs()
    }

    override fun onStatusError(code: Int, message: String) {
        Logger.info("onStatusError:$code/$message")

        dismissProgress()
        binding.refreshLayout.isRefreshing = false

        // When handleStatusError takes over the error, the tabs are left as they are.
        if (handleStatusError(code, message).not()) {
            reloadTabs()
        }
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 1005 with result 100 switches to the third tab, index 2; the result-code check
        // below still runs, and because 100 is in that list a reload follows.
        when (requestCode) {
            1005 -> {
                when (resultCode) {
                    100 -> {
                        // 受け取ったチケットのタブを表示する
                        selectedTab = 2
                        binding.viewPager.setCurrentItem(selectedTab, false)
                    }
                }
            }
        }

        // These result codes trigger a reload whatever the request code was; any other code leaves
        // the list as it is.
        when (resultCode) {
            100, 101, 102, 103, 104, 108, 1111 -> {
                requestTicketList()
            }
        }
    }

    /**
     * チケット一覧Fragment用アダプタ。
     *
     * @param fm Fragment管理
     */
    inner class TicketTabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Caches one fragment per position so that getItem returns the same instance each time,
         * which the page listener relies on to reach each tab's adapters.
         */
        private val fragments = SparseArray<TicketListFragment>()

        override fun getItem(position: Int): Fragment {
            var fragment = fragments.get(position)

            if (fragment == null) {
                fragment = TicketListFragment.newInstance(position)
                fragments.put(position, fragment)
            }

            return fragment
        }

        // A fragment the pager restores after recreation is kept too, so getItem hands it back.
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            super.instantiateItem(container, position).also { fragments.put(position, it as TicketListFragment) }

        /**
         * Fixed at three tabs; the page listener's casts and getPageTitle assume exactly positions
         * 0 to 2.
         */
        override fun getCount(): Int {
            return 3
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Any other position gets an empty title.
            return when (position) {
                0 -> getString(R.string.purchased_ticket_tab_title1)
                1 -> getString(R.string.purchased_ticket_tab_title2)
                2 -> getString(R.string.transfered_ticket)
                else -> ""
            }
        }
    }
}

/*
 * Shows the user's stamps in a ViewPager, seven to a page, with a "page / total" label, after
 * confirming that the user is logged in. onCreate starts a login check and installs an empty
 * adapter. If the check reports the user is logged out, a LoginFragment is added over the screen;
 * once a login succeeds, that fragment is removed and the stamp list is fetched. The fetched list
 * is kept in stampList for the page-total label, and a new adapter is built from it. Results for
 * request codes 1 and 2 fill the login fragment's fields, and code 1002 can hand a result on to
 * this activity's caller.
 */
package jp.selroren.ticket.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import analytics.AlertDialogHelper
import analytics.setOnSafeClickListener
import app.fragment.StampPageFragment
import app.ticket.binding.StampListBinding
import credentials.CredentialsClient
import retrofit2.Response
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.v2.LoginCheckResponse
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.rest.ApiRequestV2
import jp.selroren.ticket.api.data.Stamp
import jp.selroren.ticket.fragment.LoginFragment

/**
 * スタンプ一覧画面
 */
class StampListActivity : NavigationBaseActivity(), ApiRequestV2.OnLoginListener,ApiRequestV2.OnLoginCheckListener {

    private val binding: StampListBinding by lazy { StampListBinding.inflate(layoutInflater) }

    private var loading = false
    private var stampList: ArrayList<*>? = null
    private var loginFragment: LoginFragment? = null

    companion object {
        /**
         * One page for every seven stamps, rounded up, and at least one page for a null or empty
         * list. For example, 7 stamps give (6/7)+1 = 1 page, 8 give (7/7)+1 = 2, and 15 give 3.
         */
        fun countPages(list: List<*>?): Int {
            return if (list.isNullOrEmpty()) {
                1
            } else {
                (list.size - 1) / 7 + 1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindNavigation(binding.actionbar, binding.navigation)
        title = getString(R.string.title_stamp_card)

        binding.buttonBenefitList.setOnSafeClickListener {
            BenefitListActivity.start(this@StampListActivity, true)
        }

        // ログインチェック
        showProgress()

        loading = true
        val request = ApiRequestV2(this)
        request.loginCheck(this, this)

        // 表示部分初期化
        binding.viewPagerStamps.adapter = StampPagerAdapter(supportFragmentManager, null)
        binding.viewPagerStamps.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(position: Int) {}
            // The total comes from stampList, which stays null, counting as one page, until the
            // stamp list has loaded.
            override fun onPageSelected(position: Int) {
                binding.textViewPageNo.text = (position + 1).toString() + " / " + countPages(stampList)
            }
        })
    }

    override fun onReturnedToForeground() {
        requestNotificationList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1, 2 -> {
                // When CredentialsClient yields a credential, its id and password fill the login
                // fragment's fields, and only the id is logged. If no login fragment was added,
                // nothing is filled.
                CredentialsClient(this).handleResult(requestCode, resultCode, data) { credential ->
                    timber.log.Timber.d("${credential.id}/********")
                    loginFragment?.setCredentialFields(credential.id, credential.password)
                }
            }
            1002 -> {
                // Result 106 is passed on to this activity's caller, this screen finishes, and the
                // purchased ticket list is started.
                if (resultCode == 106) {
                    setResult(106)
                    finish()
                    PurchasedTicketListActivity.start(this, 0, false)
                }
            }
        }
    }

    override fun onError(response: Response<*>) {
        timber.log.Timber.d("onError")
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onFailed() {
        timber.log.Timber.d("onFailed")
        dismissProgress()
        AlertDialogHelper.showCommError(this)
    }

    override fun onStatusError(statusCode: Int, message: String) {
        timber.log.Timber.d("onStatusError:$statusCode/$message")
        dismissProgress()
        if (handleStatusError(statusCode, message)) return
        AlertDialogHelper.showMessage(this, message)
    }

    private fun showStamps() {
        showProgress()
        ApiRequestV2(this).stampList(object : ApiRequestV2.OnStampListListener {
            override fun onStampListSuccess(stamps: List<Stamp>) {
                dismissProgress()
                // The copy is kept for the page label, while the adapter gets the list as
                // delivered. The label is reset to page 1 because replacing the adapter returns
                // the pager to its first page.
                stampList = ArrayList(stamps)
                binding.viewPagerStamps.adapter = StampPagerAdapter(supportFragmentManager, stamps)
                binding.textViewPageNo.text = "1 / " + countPages(stampList)
            }
        }, this)
    }

    override fun onLoginCheckSuccess(response: LoginCheckResponse) {
        dismissProgress()

        loading = false
        // Only an explicit false shows the login form; true or null goes straight to loading
        // stamps.
        if (response.isLogin == false) {
            val transaction = supportFragmentManager.beginTransaction()
            loginFragment = LoginFragment()
            transaction.add(R.id.loginFrame, loginFragment!!)
            // commitAllowingStateLoss lets the transaction go through even if this callback
            // arrives after the activity's state has been saved.
            transaction.commitAllowingStateLoss()
        } else {
            showStamps()
        }
    }

    override fun onLoginSuccess(response: LoginResponse) {
        dismissProgress()

        // Removes the login form if one was added; in either case the stamp list is loaded next.
        if (loginFragment != null) {
            supportFragmentManager.beginTransaction().apply {
                remove(loginFragment!!)
                commitAllowingStateLoss()
            }
        }
        showStamps()
    }

    /**
     * With this behavior, only the visible page's fragment is resumed.
     */
    class StampPagerAdapter(fm: FragmentManager, private val items: List<Stamp>?) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            // Page n holds items 7n through 7n+6, with the end clamped to the list size; for
            // example, with 10 stamps page 1 holds items 7 to 9.
            val start = position * 7
            val finish = start + 7
            var rowItems = ArrayList<Stamp>()
            if (items != null) {
                rowItems.addAll(items.subList(start, if (finish > items.size) items.size else finish))
            }
            return StampPageFragment.newInstance(position, rowItems)
        }

        override fun getCount(): Int {
            return countPages(items)
        }
    }
}

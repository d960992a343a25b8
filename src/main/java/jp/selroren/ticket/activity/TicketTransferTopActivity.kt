package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.ExhibitionAnalytics
import analytics.setOnSafeClickListener
import app.ticket.binding.TicketTransferTopBinding
import jp.selroren.ticket.R

/**
 * 　チケット送客トップ
 */
class TicketTransferTopActivity : NavigationBaseActivity() {

    /**
     * Reloads the notification list each time the screen returns to the foreground.
     */
    override fun onReturnedToForeground() {
        requestNotificationList()
    }

    private val binding: TicketTransferTopBinding by lazy {
        TicketTransferTopBinding.inflate(layoutInflater)
    }

    /** 創　各種リスナ生成 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindNavigation(binding.actionbar, binding.navigation)
        title = ""
        // Clear the navigation checks before marking the receive tab, or that mark would be undone.
        clearNavigationChecks()
        binding.actionbar.radioButtonUketori.isChecked = true
        binding.buttonJouto.setOnSafeClickListener {
            TicketTransferSendActivity.start(this)
        }
        binding.buttonUketori.setOnSafeClickListener {
            RecipientNumberActivity.start(this)
        }
        binding.sendTutorialButton.setOnSafeClickListener {
            ExhibitionAnalytics(this).logTransferGuide()
            // A single image makes the tutorial show the close text at once and hide its page
            // dots.
            TransferTutorialActivity.start(this,
                listOf(R.drawable.guide),
                getString(R.string.close))
        }
        binding.receiveTutorialButton.setOnSafeClickListener {
            ExhibitionAnalytics(this).logReceiveGuide()
            // Four images use all four page dots the tutorial layout provides.
            TransferTutorialActivity.start(this,
                listOf(R.drawable.transfer_01, R.drawable.transfer_02, R.drawable.transfer_03, R.drawable.transfer_04),
                getString(R.string.close))
        }
        // Runs on every onCreate, including recreation of the activity.
        ExhibitionAnalytics(this).logTransferEntrance()
    }

    /**
     * A finished transfer (1003, RESULT_OK) opens the ticket list on its transferred tab, as
     * TicketDetailActivity's 1003 answer does through result 100; a closed recipient number (1011,
     * 103) opens it on the first tab, where received tickets arrive. The list is named, as in
     * bindNavigation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val tab = if (requestCode == 1003 && resultCode == RESULT_OK) 2 else if (requestCode == 1011 && resultCode == 103) 0 else return
        startActivityForResult(Intent().setClassName(this, "jp.selroren.ticket.activity.PurchasedTicketListActivity")
            .putExtra("tab_position", tab), 1001)
    }

    /**
     * start requires an AppCompatActivity context. Any other Context throws ClassCastException.
     * Results come back under request code 1021.
     */
    companion object {
        private fun createIntent(context: Context): Intent {
            return Intent(context, TicketTransferTopActivity::class.java)
        }

        /** 開　当画面開始 */
        fun start(context: Context) {
            (context as AppCompatActivity).startActivityForResult(
                createIntent(context),
                1021,
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }
}

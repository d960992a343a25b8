/*
 * Shows the bonus list screen, a RecyclerView given a vertical LinearLayoutManager. onCreate reads
 * "browse_mode", shows a progress indicator and posts reload to the main looper with a 500 ms
 * delay, and reload dismisses that progress. When the benefit detail request returns
 * RESULT_FINISH, this screen passes the same result to its own caller and finishes, so both
 * screens close together. start launches it for a result with a scene transition.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ticket.binding.BonusListBinding
import logging.Logger
import ticket.scan.ToolbarActivity
import jp.selroren.ticket.R

class BenefitListActivity : ToolbarActivity() {

    private val binding: BonusListBinding by lazy { BonusListBinding.inflate(layoutInflater) }

    /**
     * Taken from the "browse_mode" extra in onCreate, and defaults to true when the extra is
     * missing.
     */
    private var browseMode: Boolean = true

    companion object {

        private object Code {
            const val REQUEST_BENEFIT_DETAIL = 1017
            const val RESULT_FINISH = 106
        }

        /**
         * Stores browseMode under "browse_mode", the same key onCreate reads back.
         */
        private fun createIntent(context: Context, browseMode: Boolean): Intent {
            return Intent(context, BenefitListActivity::class.java).apply {
                putExtra("browse_mode", browseMode)
            }
        }

        /**
         * The cast requires an activity context. The result reaches the caller under request code
         * 1002.
         */
        fun start(context: Context, browseMode: Boolean) {
            val activity = context as AppCompatActivity
            activity.startActivityForResult(
                createIntent(activity, browseMode),
                1002,
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        browseMode = intent.getBooleanExtra("browse_mode", true)

        setTitle(getString(R.string.title_bonus_list))

        with(binding.benefitRecyclerView) {
            layoutManager = LinearLayoutManager(this@BenefitListActivity)
        }

        showProgress()
        // The main-looper Handler runs reload on the UI thread, so the progress stays visible for
        // at least 500 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            reload()
        }, 500L)
    }

    private fun reload() {
        // No code names a request or an adapter for the benefit list, so only the progress closes.
        dismissProgress()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and other result codes from the detail screen, are passed only to
        // super and leave this screen open.
        when (requestCode) {
            Code.REQUEST_BENEFIT_DETAIL -> {
                when (resultCode) {
                    Code.RESULT_FINISH -> {
                        setResult(Code.RESULT_FINISH)
                        finish()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Logs on every start, including returns from other screens.
        Logger.log("onStart")
    }
}

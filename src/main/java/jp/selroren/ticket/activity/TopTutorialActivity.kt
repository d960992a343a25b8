/*
 * Shows the top tutorial layout and closes it when skip is tapped, reporting RESULT_OK to the
 * caller that start launched it from with request code 100.
 */
package jp.selroren.ticket.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import analytics.setOnSafeClickListener
import app.ticket.binding.TopTutorialBinding

/**
 * チュートリアル画面
 */
class TopTutorialActivity : AppCompatActivity() {

    private val binding: TopTutorialBinding by lazy {
        TopTutorialBinding.inflate(layoutInflater)
    }

    /** 創　各種リスナー生成 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The result is set before finish so the caller sees success; leaving with back instead
        // returns the default canceled result.
        binding.buttonSkip.setOnSafeClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * start casts its context, so it must be an AppCompatActivity, or a ClassCastException is
     * thrown.
     */
    companion object {

        private fun createIntent(context: Context): Intent {
            return Intent(context, TopTutorialActivity::class.java)
        }

        /** 開　当画面開始 */
        fun start(context: Context) {
            (context as AppCompatActivity).startActivityForResult(createIntent(context),
                100
            )
        }
    }
}

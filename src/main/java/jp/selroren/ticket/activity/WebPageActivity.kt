/*
 * Loads a URL into the web view inherited from WebViewActivity, using the title from the start
 * intent. Back steps through the page's history before leaving the screen.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ticket.scan.WebViewActivity

/**
 * 指定URLをWebViewで表示するActivity
 */
class WebPageActivity : WebViewActivity() {

    /** 戻るボタン処理 */
    override fun onBackPressed() {
        // Back walks the web history first; the default back handling closes the activity only
        // when there is no earlier page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        // The URL extra must be present, since !! throws when it is missing; start always supplies
        // it. A missing title just leaves the title empty.
        binding.webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)
    }

    companion object {

        /** 定型文 */
        private const val EXTRA_URL = "extra_url"

        private const val EXTRA_TITLE = "extra_title"

        /** 生　当Activityの準備 */
        private fun createIntent(context: Context, url: String, title: String): Intent {
            // start uses startActivity with no request code, so no result reaches the caller.
            return Intent(context, WebPageActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
            }
        }

        /** 開　当画面開始 */
        fun start(context: Context, url: String, title: String) {
            (context as AppCompatActivity).startActivity(createIntent(context, url, title),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle())
        }
    }
}

/*
 * Shows a web page in the WebViewActivity base, taking the page URL and screen title from intent
 * extras written by launch. onCreate needs the "url" extra: if it is missing, the !! throws
 * NullPointerException.
 */
package jp.selroren.ticket.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ticket.scan.WebViewActivity

class MemberRegisterActivity : WebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        binding.webView.loadUrl(url!!)
    }

    companion object {
        private fun buildIntent(context: Context, url: String, title: String): Intent {
            return Intent(context, MemberRegisterActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
            }
        }

        /**
         * The context must be an AppCompatActivity or the cast throws; no result is requested.
         */
        fun launch(context: Context, url: String, title: String) {
            (context as AppCompatActivity).startActivity(
                buildIntent(context, url, title),
                ActivityOptions.makeSceneTransitionAnimation(context).toBundle()
            )
        }
    }
}

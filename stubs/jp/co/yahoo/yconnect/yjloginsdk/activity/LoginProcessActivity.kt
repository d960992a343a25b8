/*
 * Stand-in for jp.co.yahoo.yconnect.yjloginsdk.activity.LoginProcessActivity of the Yahoo! JAPAN login SDK
 * (YJLoginSDK), which is not served here. The SDK's screen shows the authorization page in Custom Tabs; this
 * stand-in plays the sign-in service instead: it answers at once for the account chosen, with an authorization
 * code that names that account and the request's state, by sending the redirect URI back to the app, as the
 * browser does at the end of a sign-in. Declines (error=access_denied) when no account is chosen.
 */
package jp.co.yahoo.yconnect.yjloginsdk.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class LoginProcessActivity : Activity() {
    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_PACKAGE_NAME = "package_name"

        /** The account the user signs in with on the stand-in's page (system property stub.yahoo.account); null: the user declines. */
        @JvmStatic
        var account: String? = System.getProperty("stub.yahoo.account", "yahoo-user-3")

        @JvmOverloads
        fun createIntent(context: Context, url: String, packageName: String, option: Boolean = false): Intent =
            Intent(context, LoginProcessActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_PACKAGE_NAME, packageName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = Uri.parse(intent.getStringExtra(EXTRA_URL) ?: "")
        val redirect = request.getQueryParameter("redirect_uri")
        if (redirect != null) {
            val answer = Uri.parse(redirect).buildUpon()
            val chosen = account
            if (chosen != null) answer.appendQueryParameter("code", chosen)
            else answer.appendQueryParameter("error", "access_denied")
            request.getQueryParameter("state")?.let { answer.appendQueryParameter("state", it) }
            startActivity(Intent(Intent.ACTION_VIEW, answer.build()).setPackage(packageName))
        }
        finish()
    }
}

/*
 * Stand-in for the login part of the LINE SDK (com.linecorp.linesdk:linesdk), which is not served here:
 * LineLoginApi, LineAuthenticationParams, LineLoginResult and the SDK's sign-in screen. The screen plays the
 * LINE sign-in service: it answers at once for the account chosen, with an access token and an ID token that
 * name that account; with no account chosen it answers CANCEL.
 */
package com.linecorp.linesdk.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.Scope

class LineAuthenticationParams private constructor(val scopes: List<Scope>) {
    class Builder {
        private var scopes: List<Scope> = emptyList()
        fun scopes(scopes: List<Scope>) = apply { this.scopes = scopes }
        fun build() = LineAuthenticationParams(scopes)
    }
}

class LineLoginResult(val responseCode: LineApiResponseCode, val lineCredential: LineCredential?, val lineIdToken: LineIdToken?) {
    fun isSuccess() = responseCode == LineApiResponseCode.SUCCESS
}

object LineLoginApi {
    private const val EXTRA_CHANNEL_ID = "channel_id"
    private const val EXTRA_ACCOUNT = "account"

    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String, params: LineAuthenticationParams): Intent =
        Intent(context, LineAuthenticationActivity::class.java).putExtra(EXTRA_CHANNEL_ID, channelId)

    @JvmStatic
    fun getLoginResultFromIntent(intent: Intent?): LineLoginResult {
        val account = intent?.getStringExtra(EXTRA_ACCOUNT)
            ?: return LineLoginResult(LineApiResponseCode.CANCEL, null, null)
        return LineLoginResult(LineApiResponseCode.SUCCESS, LineCredential(LineAccessToken("access-$account")), LineIdToken(account))
    }

    internal fun answer(account: String): Intent = Intent().putExtra(EXTRA_ACCOUNT, account)
}

class LineAuthenticationActivity : Activity() {
    companion object {
        /** The account the user signs in with on the stand-in's page; null: the user cancels. */
        @JvmStatic
        var account: String? = "line-user-3"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val chosen = account
        if (chosen != null) setResult(RESULT_OK, LineLoginApi.answer(chosen)) else setResult(RESULT_CANCELED)
        finish()
    }
}

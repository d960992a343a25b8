/*
 * Stand-in for the answer of Google's sign-in screen (play-services-auth's SignInHubActivity), which needs
 * Google Play services and cannot answer here: the result Intent that screen returns for the account chosen,
 * whose ID token names that account. The account is read with GoogleSignInAccount's own JSON reader (the
 * library's public static `zab`, which has no other name), the form the library stores accounts in.
 */
package signinstub

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.json.JSONArray
import org.json.JSONObject

object GoogleSignInStandIn {
    @JvmStatic
    fun answer(account: String): Intent {
        val json = JSONObject()
            .put("id", account)
            .put("tokenId", account)
            .put("email", "$account@example.org")
            .put("expirationTime", (System.currentTimeMillis() / 1000 + 3600).toString())
            .put("obfuscatedIdentifier", account)
            .put("grantedScopes", JSONArray())
        return Intent()
            .putExtra("googleSignInAccount", GoogleSignInAccount.zab(json.toString()))
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }
}

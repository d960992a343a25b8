package credentials

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.credentials.Credential
import logging.Logger

/**
 * Smart Lock for Passwords on the login screens: the answers of the two requests LoginFragment starts,
 * the saved-account chooser (request code 1) and the account-id hint picker (request code 2), come back
 * to the host activity, which hands them here. A chosen account arrives as a Credential; a cancelled
 * request or another request code gives nothing.
 */
class CredentialsClient(private val activity: Activity) {

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, onCredential: (Credential) -> Unit) {
        if (requestCode != 1 && requestCode != 2) return
        if (resultCode != Activity.RESULT_OK) {
            Logger.log("${activity.localClassName}: Smart Lock request $requestCode not answered ($resultCode)")
            return
        }
        data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)?.let(onCredential)
    }
}

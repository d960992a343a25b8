package auth.login

import android.app.Activity
import android.os.Bundle

/**
 * Receives the redirect that ends a browser login (the manifest routes the redirect URI's scheme here)
 * and hands it to the flow that is waiting for it; that flow checks the state and reports the outcome.
 */
class LoginCallbackActivity : Activity() {
    companion object {
        /** The flow whose redirect is awaited; set when it starts, used once. */
        @JvmStatic
        var pendingFlow: LoginFlow? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val flow = pendingFlow
        val uri = intent.data
        if (flow != null && uri != null) {
            pendingFlow = null
            flow.handleCallback(uri)
        }
        finish()
    }
}

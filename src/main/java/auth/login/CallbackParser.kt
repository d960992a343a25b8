/*
 * Turns a login redirect URI into a LoginOutcome. Checks run in a fixed order: an empty query,
 * then an error parameter, then a state mismatch, then a missing code. Only a redirect that passes
 * all of them yields Success.
 */
package auth.login

import android.net.Uri

/**
 * Reads the redirect of an authorization request: an error answer from the server, a state that
 * is not the one sent, or the authorization code.
 */
class CallbackParser(private val callbackUrl: Uri) {

    fun parse(expectedState: String?): LoginOutcome {
        if (callbackUrl.query.isNullOrEmpty()) {
            return LoginOutcome.Failure(LoginError.ClientError(LoginFailureReason.NO_QUERY_PARAMETERS))
        }
        val error = callbackUrl.getQueryParameter("error")
        if (error != null) {
            // access_denied is reported as the user refusing consent, not as a server error.
            if (error == "access_denied") {
                return LoginOutcome.Failure(LoginError.ClientError(LoginFailureReason.CONSENT_DENIED))
            }
            // The error name is matched case-insensitively, and names that match no OAuthError
            // constant fall back to UNDEFINED_ERROR.
            val reason = OAuthError.values().firstOrNull { it.name.equals(error, ignoreCase = true) } ?: OAuthError.UNDEFINED_ERROR
            // A missing description becomes "", and a missing or non-numeric error_code such as
            // "abc" becomes 0.
            val detail = ErrorDetail(error, callbackUrl.getQueryParameter("error_description") ?: "",
                callbackUrl.getQueryParameter("error_code")?.toIntOrNull() ?: 0)
            return LoginOutcome.Failure(LoginError.ServerError(reason, detail))
        }
        val state = callbackUrl.getQueryParameter("state")
        // A null expectedState always fails, so a redirect without a state never matches a null
        // one.
        if (expectedState == null || state != expectedState) {
            return LoginOutcome.Failure(LoginError.ClientError(LoginFailureReason.INVALID_STATE))
        }
        val code = callbackUrl.getQueryParameter("code")
            ?: return LoginOutcome.Failure(LoginError.ClientError(LoginFailureReason.NO_QUERY_PARAMETERS))
        return LoginOutcome.Success(LoginResult(code, state))
    }
}

/*
 * Stand-in for the result types of the LINE SDK (com.linecorp.linesdk:linesdk), which is not served here:
 * Scope, LineApiResponseCode, LineCredential, LineAccessToken and LineIdToken, with only the members the app
 * reads.
 */
package com.linecorp.linesdk

class Scope private constructor(val code: String) {
    companion object {
        @JvmField val PROFILE = Scope("profile")
        @JvmField val OPENID_CONNECT = Scope("openid")
    }
}

enum class LineApiResponseCode { SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR, SERVER_ERROR, NETWORK_ERROR, INTERNAL_ERROR }

class LineAccessToken(val tokenString: String)

class LineCredential(val accessToken: LineAccessToken)

class LineIdToken(val rawString: String)

/*
 * Mutable holder of client credentials; TokenExpiredCallback replaces accessToken after a refresh.
 */
package jp.selroren.ticket.api.rest

class Session {

    var sharedKey: String? = null
    var appId: String? = null
    var appVersion: Int? = 0 // アプリバージョン
    var accessToken: String? = null

}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * LINE連携API用 request のオブジェクト.
 *
 * @property access_token string LINEログインで取得した accessToken
 * @property id_token string LINEログインで取得した idToken
 * @property login_key string アプリのセッションを保持する値
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoginLineParam : Parameter2() {
    var access_token: String? = null
    var id_token: String? = null
    var login_key: String? = null
    /**
     * forced_login is not in the doc comment above. Under mapParameters, null drops it from the
     * map.
     */
    var forced_login: Boolean? = null
}

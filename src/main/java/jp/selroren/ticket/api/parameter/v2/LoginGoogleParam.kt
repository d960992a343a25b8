package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Google連携API用 request のオブジェクト.
 *
 * @property id_token string Google ログインで取得した idToken
 * @property login_key string アプリのセッションを保持する値
 * @property forced_login 強制連携有無
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoginGoogleParam : Parameter2() {
    var id_token: String? = null
    var login_key: String? = null
    /**
     * Under mapParameters, a null forced_login is left out of the map.
     */
    var forced_login: Boolean? = null
}

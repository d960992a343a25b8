package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 会員ID連携API用 request のオブジェクト.
 *
 * @property login_id ログインID
 * @property password パスワード
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoginYomiuriParam : Parameter2() {
    var login_id: String? = null
    var password: String? = null
    /**
     * forced_login is not documented above. Names are sent as JSON keys.
     */
    var forced_login: Boolean? = null
}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Yahoo連携API用 request のオブジェクト.
 *
 * @property authorization_code 認可コード
 * @property code_verifier コード検証用の値
 * @property login_key アプリのセッションを保持する値
 * @property redirect_uri リダイレクトURL
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoginYahooParam : Parameter2() {
    /**
     * Keys match the property names. Under mapParameters, nulls are omitted, including
     * forced_login.
     */
    var authorization_code: String? = null
    var code_verifier: String? = null
    var login_key: String? = null
    var redirect_uri: String? = null
    var forced_login: Boolean? = null
}

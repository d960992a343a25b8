package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 認証情報取得API用 request のオブジェクト.
 *
 * @property app_id アプリ識別子
 * @property shared_key 共有鍵
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AuthTokenParam : Parameter2() {
    /**
     * Property names serve as JSON keys, so keep them as spelled.
     */
    var app_id: String? = null
    var shared_key: String? = null
}

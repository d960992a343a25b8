package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 端末トークンAPI用 request のオブジェクト.
 *
 * @property terminal_token string 端末トークン
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class DeviceTokenParam : Parameter2() {
    /**
     * The snake_case property name is the JSON key sent.
     */
    var terminal_token: String? = null
}

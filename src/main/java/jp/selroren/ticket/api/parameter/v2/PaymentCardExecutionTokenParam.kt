package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * カードトークン決済API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentCardExecutionTokenParam : Parameter2() {
    var reservation_key: String? = null
    var token: String? = null
    var do_card_register: Boolean? = null
    var campaign_code: List<String>? = null
}

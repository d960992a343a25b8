package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * コンビニ決済API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentCvsExecutionParam : Parameter2() {
    var reservation_key: String? = null
    var convenience_id: Int? = null
    var customer_name: String? = null
    var customer_name_kana: String? = null
    var phone_number: String? = null
    var campaign_code: List<String>? = null
}

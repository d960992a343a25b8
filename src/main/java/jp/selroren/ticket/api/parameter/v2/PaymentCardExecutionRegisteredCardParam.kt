package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 登録済みカード決済API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentCardExecutionRegisteredCardParam : Parameter2() {
    var reservation_key: String? = null
    var campaign_code: List<String>? = null
}

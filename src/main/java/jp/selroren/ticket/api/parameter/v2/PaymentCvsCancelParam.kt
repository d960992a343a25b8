package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * コンビニ決済取消API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentCvsCancelParam : Parameter2() {
    var reservation_key: String? = null
}

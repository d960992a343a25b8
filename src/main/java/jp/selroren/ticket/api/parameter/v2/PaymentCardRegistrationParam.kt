package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * カード登録API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentCardRegistrationParam : Parameter2() {
    var token: String? = null
}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 譲渡取消API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TransferCancelParam : Parameter2() {
    var recipient_no: String? = null
}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 譲渡先コード確認API用 request のオブジェクト. TicketTransferSendActivity sets the recipient number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TransferCheckCodeParam : Parameter2() {
    var recipient_no: String? = null
}

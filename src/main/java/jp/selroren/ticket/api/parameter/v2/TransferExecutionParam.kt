package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 譲渡実行API用 request のオブジェクト. TicketTransferSendActivity sets the recipient number and the
 * keys of the purchased tickets to send.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TransferExecutionParam : Parameter2() {
    var recipient_no: String? = null
    var purchased_ticket_keys: List<String>? = null
}

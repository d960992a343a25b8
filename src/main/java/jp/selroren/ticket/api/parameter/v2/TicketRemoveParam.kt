package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * チケット削除API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TicketRemoveParam : Parameter2() {
    var purchased_ticket_keys: List<String>? = null
}

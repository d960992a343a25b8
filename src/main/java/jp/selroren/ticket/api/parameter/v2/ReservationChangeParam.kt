package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 予約変更API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ReservationChangeParam : Parameter2() {
    var exhibition_key: String? = null
    var stock_detail_key: String? = null
    /**
     * An ArrayList from the start: TicketCart adds the keys to it.
     */
    var purchased_ticket_keys: List<String>? = ArrayList()
}

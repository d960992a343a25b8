package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 予約登録・更新API用 request のオブジェクト. An empty reservation_key is left out by
 * mapParameters, so the first call creates the reservation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ReservationUpsertParam : Parameter2() {
    var set_ticket_exhibition_key: String? = null
    var exhibition_key: String? = null
    var reservation_key: String? = null
    var stock_detail_key: String? = null
    /**
     * An ArrayList from the start: TicketCart adds the tickets to it.
     */
    var tickets: List<Ticket>? = ArrayList()

    class Ticket {
        var ticket_key: String? = null
        var num_of_tickets: Int? = null
    }
}

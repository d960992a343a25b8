/*
 * Wraps a list of tickets, built by Jackson from the tickets key or from a list of maps, one
 * TicketV2 per map in order.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TicketListV2Response() {
    @JsonProperty("tickets")
    var tickets: List<TicketV2>? = null

    constructor(data:List<Map<String, Any?>>):this(){
        tickets = data.map {
            TicketV2(it)
        }
    }

    companion object

}

/*
 * These are the request fields for exhibition admission. Each @JsonProperty maps a Kotlin name to
 * its snake_case key, and ignoreUnknown lets deserialization skip keys that this class does not
 * declare.
 */
package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AdmissionExhibitionParam : Parameter2() {

    @JsonProperty("exhibition_key")
    var exhibitionKey: String? = null

    /**
     * The property is named online in Kotlin but goes to JSON as is_online.
     */
    @JsonProperty("is_online")
    var online: Boolean? = null

    @JsonProperty("admission_date")
    var admissionDate: String? = null

    @JsonProperty("purchased_ticket_keys")
    var purchasedTicketKeys: List<String>? = null

    @JsonProperty("set_ticket_pair_keys")
    var setTicketPairKeys: List<String>? = null

    @JsonProperty("stock_detail_key")
    var stockDetailKey: String? = null

}

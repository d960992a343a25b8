/*
 * Copies reservation_key and can_cvs_payment out of a map by letting Jackson convert the map into
 * a temporary instance.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class ReservationUpsertResponse {
    var reservation_key: String? = null
    var can_cvs_payment: Boolean? = null

    constructor() {}
    /**
     * Map keys must match the property names exactly; other keys are ignored, and a null
     * conversion leaves both fields null.
     */
    constructor(map: Map<String, Any?>?) {
        val converted = ObjectMapper().convertValue(map, ReservationUpsertResponse::class.java)
        converted?.let {
            reservation_key = it.reservation_key
            can_cvs_payment = it.can_cvs_payment
        }
    }
}

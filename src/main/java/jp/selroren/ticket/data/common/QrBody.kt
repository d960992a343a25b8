/*
 * Jackson-mapped body holding a reservation key and a request string, ignoring unknown JSON
 * properties during deserialization.
 */
package jp.selroren.ticket.data.common

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import jp.selroren.ticket.api.parameter.BaseMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class QrBody : BaseMapper() {
    @JsonProperty("reservation")
    var reservationKey: String? = null

    @JsonProperty("request")
    var qrRequest: String? = null
}

/*
 * Turns a decoded response map into a single recipientNo read from the recipient_no key, using
 * Jackson conversion that skips unknown keys. A null map leaves recipientNo null.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class TransferRequestResponse() {
    @JsonProperty("recipient_no")
    var recipientNo: String? = null

    constructor(src: Map<String?, Any?>?) : this() {
        val mapper =  ObjectMapper()
        val record = mapper.convertValue(src, TransferRequestResponse::class.java)
        if (record != null) {
            this.recipientNo          = record.recipientNo
        }
    }
}

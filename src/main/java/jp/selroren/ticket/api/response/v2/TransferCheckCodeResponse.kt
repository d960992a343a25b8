/*
 * Turns a decoded response map into a single nickName, read through Jackson conversion that skips
 * unknown keys. A null map leaves nickName null.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class TransferCheckCodeResponse() {
    @JsonProperty("nick_name")
    var nickName: String? = null

    constructor(src: Map<String?, Any?>?) : this() {
        val mapper =  ObjectMapper()
        val record = mapper.convertValue(src, TransferCheckCodeResponse::class.java)
        if (record != null) {
            this.nickName          = record.nickName
        }
    }
}

/*
 * Generic response envelope: Jackson fills result with status, code, message and option, and
 * leaves data untyped, so a JSON object becomes a map and an array a list.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 *  レスポンス
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseV2 {
    var result: Result? = null
    var data: Any? = null
    fun dump() {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Result {
        var status: Int? = null
        var code: Int? = null
        var message: String? = null
        var option: String? = null
        fun dump() {
        }
    }
}

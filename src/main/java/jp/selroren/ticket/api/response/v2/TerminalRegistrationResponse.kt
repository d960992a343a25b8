/*
 * Copies app_id and shared_key out of a map by converting it with Jackson into a temporary
 * instance.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class TerminalRegistrationResponse {
    var app_id: String? = null
    var shared_key: String? = null

    constructor() {}
    /**
     * Keys must match the property names exactly; other keys are ignored, and a null result leaves
     * both fields null.
     */
    constructor(map: Map<String, Any?>?) {
        val converted = ObjectMapper().convertValue(map, TerminalRegistrationResponse::class.java)
        converted?.let {
            app_id = it.app_id
            shared_key = it.shared_key
        }
    }
}

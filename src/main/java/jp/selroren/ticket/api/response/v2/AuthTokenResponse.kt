/*
 * Holds an access token and its expiry text, which Jackson copies from a response map, skipping
 * unknown keys and matching the property names as they stand.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class AuthTokenResponse() {

    var access_token : String? = null
    var expired : String? = null

    constructor(data: Map<String, Any?>) : this() {
        val converted = ObjectMapper().convertValue(data, AuthTokenResponse::class.java)
        if(null != converted) {
            this.access_token = converted.access_token
            this.expired = converted.expired
        }
    }
}

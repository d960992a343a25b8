/*
 * Models the logout result as a single nullable flag, converted from the raw response map by
 * Jackson and copied onto this instance. The property has no key annotation, so its name must
 * equal the JSON key is_logout.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * ログアウトレスポンス
 */
@Suppress("MemberVisibilityCanBePrivate")
@JsonIgnoreProperties(ignoreUnknown = true)
class LogoutResponse() {

    constructor(data: Map<String,Any>?):this() {

        val converted = ObjectMapper().convertValue(data,LogoutResponse::class.java)

        converted?.let {
            this.is_logout = it.is_logout
        }

    }

    var is_logout:Boolean? = null

}

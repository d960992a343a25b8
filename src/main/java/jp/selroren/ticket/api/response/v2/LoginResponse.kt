/*
 * Models the login result, with the logged-in flag, user ID and login key. The map constructor
 * converts the raw response map with Jackson into a fresh instance and copies those three fields
 * onto this one; unknown keys are ignored and absent keys stay null.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * ログインレスポンス
 */
@Suppress("MemberVisibilityCanBePrivate")
@JsonIgnoreProperties(ignoreUnknown = true)
class LoginResponse() {

    constructor(data: Map<String,Any>?):this() {

        val converted = ObjectMapper().convertValue(data,LoginResponse::class.java)

        converted?.let {
            this.isLogin = it.isLogin
            this.userId = it.userId
            this.loginKey = it.loginKey
        }

    }

    @JsonProperty("is_login")
    var isLogin:Boolean? = null

    @JsonProperty("user_id")
    var userId:String? = null

    @JsonProperty("login_key")
    var loginKey:String? = null

}

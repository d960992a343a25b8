/*
 * Models the mobile login check result: whether the user is logged in, the last login ID type, a
 * mail address status code and the address. The map constructor hands an already parsed response
 * map to a new ObjectMapper, which builds a second instance through the no-arg constructor, then
 * copies its four fields onto this one. If conversion yields nothing, every field stays null.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * モバイルログインチェックのレスポンスモデル
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoginCheckResponse() {

    constructor(data: Map<String,Any>?):this() {

        // Jackson instantiates the no-arg constructor here, so this call does not recurse into the
        // map constructor.
        val converted = ObjectMapper().convertValue(data,LoginCheckResponse::class.java)

        converted?.let {
            this.isLogin = it.isLogin
            this.lastLoginIdType = it.lastLoginIdType
            this.mailAddressStatus = it.mailAddressStatus
            this.mailAddress = it.mailAddress
        }

    }

    @JsonProperty("is_login")
    var isLogin:Boolean? = null

    @JsonProperty("last_login_id_type")
    var lastLoginIdType:Int? = null

    @JsonProperty("mail_address_status")
    var mailAddressStatus:Int? = null  //@MailAddressStatus

    @JsonProperty("mail_address")
    var mailAddress:String? = null

    @Suppress("MemberVisibilityCanBePrivate")
    enum class MailAddressStatus(val status: Int) {

        /**
         * 0 未ログイン
         */
        UNNECESSARY(0),

        /**
         * 1 メアド未登録(仮登録)
         */
        UNREGISTERED(1),

        /**
         * 2 メアド登録済み
         */
        REGISTERED(2)

    }

}

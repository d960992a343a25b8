/*
 * Carries the mail address returned by the mail check call. The map constructor converts the raw
 * response map with Jackson into a fresh instance and copies mailAddress across; if the key is
 * absent, or conversion yields nothing, the field stays null.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * メールメアドチェックレスポンス
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MailConfirmResponse() {

    constructor(data: Map<String,Any>?):this() {

        val converted = ObjectMapper().convertValue(data, MailConfirmResponse::class.java)

        converted?.let {
            this.mailAddress = it.mailAddress
        }

    }

    @JsonProperty("mail_address")
    var mailAddress:String? = null

}

/*
 * Reports whether a payment card is registered, along with its masked number. The raw response map
 * is converted by Jackson into a fresh instance and both fields are copied onto this one.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * クレカ済み結果判定共通レスポンス
 */
@Suppress("MemberVisibilityCanBePrivate")
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentCardStatusResponse() {

    constructor(data: Map<String, Any>?) : this() {

        val converted = ObjectMapper().convertValue(data, PaymentCardStatusResponse::class.java)

        converted?.let {
            this.has_registered_card = it.has_registered_card
            this.masked_card_number = it.masked_card_number
        }

    }

    /**
     * These properties have no key annotations, so their names must equal the JSON keys.
     */
    var has_registered_card: Boolean? = null
    var masked_card_number: String? = null

}

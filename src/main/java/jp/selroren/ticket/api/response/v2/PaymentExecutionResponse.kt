/*
 * Turns a payment execution response map into a TicketV2 subtype. The map is converted by Jackson
 * into a plain TicketV2, and its fields are copied onto this instance in the init block.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * 支払い実行レスポンス
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentExecutionResponse(data: Map<String, Any>?) : TicketV2() {

    init {

        // PaymentExecutionResponse has no no-arg constructor, so the target of the conversion is
        // the parent TicketV2, and only the seven fields listed below are copied across.
        val converted = ObjectMapper().convertValue(data, TicketV2::class.java)

        converted?.let {
            this.stockDetailKey = it.stockDetailKey
            this.exhibition = it.exhibition
            this.reservation = it.reservation
            this.cvsPayment = it.cvsPayment
            this.transfer = it.transfer
            this.buttonControl = it.buttonControl
            this.ticketType = it.ticketType
        }

    }

}

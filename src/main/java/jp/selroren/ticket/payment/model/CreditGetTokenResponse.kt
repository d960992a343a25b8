/*
 * Jackson model of the token reply: Payment reads only the first entry of resultCode, and
 * tokenObject carries the issued token with masked card details.
 */
package jp.selroren.ticket.payment.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CreditGetTokenResponse {
    var resultCode: List<String>? = null
    var tokenObject: Token? = null

    @JsonIgnoreProperties(ignoreUnknown = true)
    inner class Token {
        var isSecurityCodeSet: Boolean? = null
        var maskedCardNo: String? = null
        var toBeExpiredAt: String? = null
        var token: List<String>? = null
    }
}

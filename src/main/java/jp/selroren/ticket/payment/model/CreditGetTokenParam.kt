/*
 * Fields mirror the three form keys that Payment.getToken writes into its body.
 */
package jp.selroren.ticket.payment.model

class CreditGetTokenParam {
    var Encrypted: String? = null
    var ShopID: String? = null
    var KeyHash: String? = null
}

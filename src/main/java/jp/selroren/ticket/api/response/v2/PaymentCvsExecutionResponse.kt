/*
 * Carries the result of a convenience store payment: deadline, reservation key, two text and
 * number pairs, and a URL. The map constructor converts the raw response map with Jackson into a
 * fresh instance and copies all seven fields onto this one. Only reservation_key and cvs_url can
 * be read from outside the class.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper

@Suppress("MemberVisibilityCanBePrivate")
@JsonIgnoreProperties(ignoreUnknown = true)
class PaymentCvsExecutionResponse() {

    constructor(data: Map<String, Any>?) : this() {

        val converted = ObjectMapper().convertValue(data, PaymentCvsExecutionResponse::class.java)

        converted?.let {
            this.payment_deadline = it.payment_deadline
            this.reservation_key = it.reservation_key
            this.cvs_text1 = it.cvs_text1
            this.cvs_text2 = it.cvs_text2
            this.cvs_number1 = it.cvs_number1
            this.cvs_number2 = it.cvs_number2
            this.cvs_url = it.cvs_url
        }

    }

    /**
     * Property names double as the JSON keys, since none carries a key annotation.
     */
    private var payment_deadline: String? = null
    var reservation_key: String? = null
    private var cvs_text1: String? = null
    private var cvs_text2: String? = null
    private var cvs_number1: String? = null
    private var cvs_number2: String? = null
    var cvs_url: String? = null

}

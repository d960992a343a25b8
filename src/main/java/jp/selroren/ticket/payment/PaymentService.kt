/*
 * Retrofit declaration of the token endpoint: the body is sent as a pre-built form string, and the
 * Content-type header defaults to form URL encoding.
 */
package jp.selroren.ticket.payment

import jp.selroren.ticket.payment.model.CreditGetTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PaymentService {

    @POST("/ext/api/credit/getToken")
    fun creditGetToken(@Body body: String, @Header("Content-type") contentType: String = "application/x-www-form-urlencoded"):
            Call<CreditGetTokenResponse>
}

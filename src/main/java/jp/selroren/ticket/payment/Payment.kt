/*
 * Requests a card token: getToken encrypts the card with a public key, posts it with a shop ID and
 * key hash read from string resources, and reports the result to an OnGetTokenListener. The call
 * is queued and answers later in onResponse or onFailure; a null listener drops the result.
 */
package jp.selroren.ticket.payment

import android.content.Context
import jp.selroren.ticket.R
import jp.selroren.ticket.api.ApiRetrofitClient
import jp.selroren.ticket.payment.model.CreditCard
import jp.selroren.ticket.payment.model.CreditGetTokenResponse
import retrofit2.Call
import app.fragment.Callback
import retrofit2.Response

class Payment(val context: Context) {
    interface OnGetTokenListener {
        fun onGetTokenSuccess(response: CreditGetTokenResponse)
        fun onGetTokenError(code: Int)
        fun onParameterError(code: Int)
        fun onComError()
    }

    fun getToken(card: CreditCard, listener: OnGetTokenListener?){
        val shopId = context.getString(R.string.shop_id)
        val hash = context.getString(R.string.hash)
        val encrypted = card.encrypt(context.getString(R.string.gmo_public_key))
        // Form body; encrypt has already URL-encoded its value, while shop ID and hash are
        // inserted as they stand.
        val params = "Encrypted=$encrypted&ShopID=$shopId&KeyHash=$hash"
        val call = ApiRetrofitClient.getPaymentService(context).creditGetToken(params)

        call.enqueue(object: Callback<CreditGetTokenResponse> {
            override fun onResponse(call: Call<CreditGetTokenResponse>, response: Response<CreditGetTokenResponse>) {
                if (response.isSuccessful) {
                    var result = false
                    response.body().let {
                        // Only the first result code counts. "000" gives success; other codes are
                        // parsed, e.g. "100" goes to onParameterError(100) and "502" to
                        // onGetTokenError(502). A null body or code list leaves result false.
                        it?.resultCode?.get(0)?.let { code ->
                            result = true
                            if (code == "000") {
                                listener?.onGetTokenSuccess(response.body()!!)
                            } else {
                                val resultCode = code.toInt()
                                if (resultCode < 500) {
                                    listener?.onParameterError(resultCode)
                                } else {
                                    listener?.onGetTokenError(resultCode)
                                }
                            }
                        }
                    }
                    if (!result) {
                        listener?.onComError()
                    }
                } else {
                    // A non-success HTTP status here and a transport failure below are both
                    // reported as onComError.
                    listener?.onComError()
                }
            }

            override fun onFailure(call: Call<CreditGetTokenResponse>, t: Throwable) {
                listener?.onComError()
            }
        })
    }
}

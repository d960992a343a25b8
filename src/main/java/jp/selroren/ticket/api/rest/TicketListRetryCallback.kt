/*
 * Handles the reply to a ticket list request, passing itself to parseResponse2 as the
 * token-expired listener so that a refreshed token reissues ticketList. A network failure goes to
 * onFailed, and a failed refresh goes to onStatusError with 401.
 */
package jp.selroren.ticket.api.rest

import jp.selroren.ticket.api.response.v2.TicketListV2Response
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TicketListRetryCallback(private val apiRequest: ApiRequestV2,
    private val errorListener: ApiRequestV2.OnApiErrorListener,
    private val listener: ApiRequestV2.OnTicketListListener) : Callback<String>, ApiRequestV2.OnTokenExpiredListener {

    override fun onFailure(call: Call<String>, t: Throwable) {
        errorListener.onFailed()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val decoded = apiRequest.parseResponse2(response, this, errorListener)
        if (decoded != null) {
            // data must be a List; the cast does not check that its elements are maps.
            val tickets = decoded.data as List<Map<String, Any>>
            listener.onTicketListSuccess(response = TicketListV2Response(tickets))
        }
    }

    override fun onTokenUpdate(isSuccess: Boolean, error: Int) {
        if (isSuccess) {
            // トークンが更新された場合、再リクエスト
            apiRequest.ticketList(listener, errorListener)
        } else {
            // トークン更新に失敗した場合
            errorListener.onStatusError(401, "Token update error.")
        }
    }

}

/*
 * Handles the reply to an exhibition list request and retries the request once the access token
 * has been refreshed. The callback passes itself to parseResponse2 as the token-expired listener,
 * so onTokenUpdate is where a refreshed token leads back to exhibitionList. A successful list is
 * wrapped, the fetch time is stored, and then the listener is called.
 */
package jp.selroren.ticket.api.rest

import androidx.preference.PreferenceManager
import jp.selroren.ticket.api.response.v2.ExhibitionListResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExhibitionListRetryCallback(private val apiRequest: ApiRequestV2,
    private val errorListener: ApiRequestV2.OnApiErrorListener,
    private val listener: ApiRequestV2.OnExhibitionListListener) : Callback<String>, ApiRequestV2.OnTokenExpiredListener {

    override fun onFailure(call: Call<String>, t: Throwable) {
        errorListener.onFailed()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val decoded = apiRequest.parseResponse2(response, this, errorListener)
        if (decoded != null) {
            // data must be a List here; the cast does not check that its elements are maps.
            val data =  decoded.data as List<Map<String, Any>>
            val result =  ExhibitionListResponse(data)
            // 最終取得日時を保存
            with(PreferenceManager.getDefaultSharedPreferences(apiRequest.context).edit()) {
                // Stored as epoch milliseconds under exhibition_update_time before the listener is
                // called.
                putLong("exhibition_update_time", System.currentTimeMillis())
                apply()
            }

            listener.onExhibitionListSuccess(result)
        }
    }

    override fun onTokenUpdate(isSuccess: Boolean, error: Int) {
        Logger.d("onTokenUpdate")
        if (isSuccess) {
            // トークンが更新された場合、再リクエスト
            apiRequest.exhibitionList(listener, errorListener)
        } else {
            // トークン更新に失敗した場合
            errorListener.onStatusError(401, "Token update error.")
        }
    }
}

/*
 * Handles the reply to an access token refresh. On HTTP 200 it decodes the signed body, stores the
 * new access token in the application's Session and tells the waiting listener; on any other
 * outcome it reports false with -1. A transport failure reaches only errorListener, not the token
 * listener.
 */
package jp.selroren.ticket.api.rest

import android.content.Context
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.api.response.v2.AuthTokenResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TokenExpiredCallback(private val context: Context,
    private val tokenExpiredListener: ApiRequestV2.OnTokenExpiredListener?,
    private val errorListener: ApiRequestV2.OnApiErrorListener) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        errorListener.onFailed()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        when (response.code()) {
            200  -> {
                // decode checks the signature and yields null on any error. In that case, or when
                // data is null, the update is reported as failed.
                val decoded = JwtResponse.decode(context, response.body()!!)
                if (decoded != null) {
                    val data = decoded.data as Map<String, Any?>?
                    if (data != null) {
                        val result =  AuthTokenResponse(data)

                        // The cast requires the Application class to be ExhibitionApp.
                        val app = context.applicationContext as ExhibitionApp
                        val session = app.session
                        session.accessToken = result.access_token

                        Logger.d("accessToken updated")
                        tokenExpiredListener?.onTokenUpdate(true, 0)
                    } else tokenExpiredListener?.onTokenUpdate(false, -1)
                } else tokenExpiredListener?.onTokenUpdate(false, -1)
            }
            else -> {
                tokenExpiredListener?.onTokenUpdate(false, -1)
            }
        }
    }
}

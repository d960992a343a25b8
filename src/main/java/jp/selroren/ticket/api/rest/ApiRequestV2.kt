/*
 * Sends the app's server requests and routes each answer to a typed listener. Requests with a body
 * first turn a parameter object into a token with createToken, then enqueue a Retrofit call that
 * carries the device language and app version, and pass the reply to parseResponse2.
 * parseResponse2 either decodes a success body or turns an error status into an OnApiErrorListener
 * call. A 400 or 401 starts tokenExpired, which fetches a new access token and reports through
 * onTokenUpdate, whose success branch calls the same public method again. terminalRegistration
 * stores the app id and shared key that authToken uses, and authToken stores the access token that
 * later calls send as a Bearer header.
 */
package jp.selroren.ticket.api.rest

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.auth0.android.jwt.JWT

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import logging.Logger

import java.util.Locale

import analytics.AdmissionExhibitionSender
import analytics.ExhibitionAnalytics
import analytics.AppUpdateDialog

import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.R
import jp.selroren.ticket.api.ApiRetrofitClient
import jp.selroren.ticket.api.JwtApiServiceV2
import jp.selroren.ticket.api.parameter.v2.AdmissionExhibitionParam
import jp.selroren.ticket.api.parameter.v2.AreaRegistrationParam
import jp.selroren.ticket.api.parameter.v2.AuthTokenParam
import jp.selroren.ticket.api.parameter.v2.CampaignCheckCodeParam
import jp.selroren.ticket.api.parameter.v2.DeviceTokenParam
import jp.selroren.ticket.api.parameter.v2.LoginGoogleParam
import jp.selroren.ticket.api.parameter.v2.LoginLineParam
import jp.selroren.ticket.api.parameter.v2.LoginYahooParam
import jp.selroren.ticket.api.parameter.v2.LoginYomiuriParam
import jp.selroren.ticket.api.parameter.v2.MailConfirmParam
import jp.selroren.ticket.api.parameter.v2.MailRegistrationParam
import jp.selroren.ticket.api.parameter.v2.NotificationDetailParam
import jp.selroren.ticket.api.parameter.v2.NotificationOpenedParam
import jp.selroren.ticket.api.parameter.v2.PaymentCardExecutionRegisteredCardParam
import jp.selroren.ticket.api.parameter.v2.PaymentCardExecutionTokenParam
import jp.selroren.ticket.api.parameter.v2.PaymentCardRegistrationParam
import jp.selroren.ticket.api.parameter.v2.PaymentCvsCancelParam
import jp.selroren.ticket.api.parameter.v2.PaymentCvsExecutionParam
import jp.selroren.ticket.api.parameter.v2.PaymentFreeParam
import jp.selroren.ticket.api.parameter.v2.QrCodeCheckParam
import jp.selroren.ticket.api.parameter.v2.ReminderParam
import jp.selroren.ticket.api.parameter.v2.ReservationChangeParam
import jp.selroren.ticket.api.parameter.v2.ReservationUpsertParam
import jp.selroren.ticket.api.parameter.v2.StockDailyParam
import jp.selroren.ticket.api.parameter.v2.StockMonthlyParam
import jp.selroren.ticket.api.parameter.v2.TerminalRegistrationParam
import jp.selroren.ticket.api.parameter.v2.StampListParam
import jp.selroren.ticket.api.data.Stamp
import jp.selroren.ticket.api.response.BaseResponse
import jp.selroren.ticket.api.parameter.v2.TicketRemoveParam
import jp.selroren.ticket.api.parameter.v2.TransferCancelParam
import jp.selroren.ticket.api.parameter.v2.TransferCheckCodeParam
import jp.selroren.ticket.api.parameter.v2.TransferExecutionParam
import jp.selroren.ticket.api.parameter.v2.TransferRequestParam
import jp.selroren.ticket.api.response.v2.AreaGetSetting
import jp.selroren.ticket.api.response.v2.AuthTokenResponse
import jp.selroren.ticket.api.response.v2.ExhibitionListResponse
import jp.selroren.ticket.api.response.v2.LoginCheckResponse
import jp.selroren.ticket.api.response.v2.LoginResponse
import jp.selroren.ticket.api.response.v2.LogoutResponse
import jp.selroren.ticket.api.response.v2.MailConfirmResponse
import jp.selroren.ticket.api.response.v2.NotificationDetailResponse
import jp.selroren.ticket.api.response.v2.NotificationListResponse
import jp.selroren.ticket.api.response.v2.PaymentCardStatusResponse
import jp.selroren.ticket.api.response.v2.QrCodeCheckResponse
import jp.selroren.ticket.api.response.v2.ReminderResponse
import jp.selroren.ticket.api.response.v2.ReservationUpsertResponse
import jp.selroren.ticket.api.response.v2.ResponseV2
import jp.selroren.ticket.api.response.v2.StockDailyResponse
import jp.selroren.ticket.api.response.v2.StockMonthlyResponse
import jp.selroren.ticket.api.response.v2.TerminalRegistrationResponse
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TransferCheckCodeResponse
import jp.selroren.ticket.api.response.v2.TransferRequestResponse

/**
 * Holds one Context and the application's Session and keeps no per-request state: each call's
 * listeners live only in the Retrofit callback object that call creates. The application context
 * must be an ExhibitionApp, because init and several callbacks cast to it.
 */
class ApiRequestV2(val context: Context) {
    /**
     * Feedback for the start-up calls. terminalRegistration and authToken report through it, and
     * terminalDeviceToken calls it only when the decoded result code is 0.
     */
    interface OnMainListener {
        fun  onTerminalRegistrationSuccess()
        fun  onTerminalDeviceTokenSuccess()
        fun  onAuthTokenSuccess()
    }
    /**
     * Called by ExhibitionListCallback only after AdmissionExhibitionSender has finished its retry
     * pass and the list reply has decoded.
     */
    interface OnExhibitionListListener {
        fun  onExhibitionListSuccess(response: ExhibitionListResponse)
    }
    /**
     * Shared by all four login calls. For loginGoogle, loginYahoo and loginLine it fires only when
     * the reply is not treated as a duplicate login.
     */
    interface OnLoginListener {
        fun  onLoginSuccess(response: LoginResponse)
    }
    interface OnLoginCheckListener {
        fun  onLoginCheckSuccess(response: LoginCheckResponse)
    }
    /**
     * Used in place of OnLoginListener when isLogin is false and loginKey is non-empty.
     * loginYomiuri never calls it.
     */
    interface OnLoginErrorListener {
        fun  onLoginDuplicate(response: LoginResponse)
    }
    /**
     * Fired before loginLogout clears the analytics user id.
     */
    interface OnLogoutListener {
        fun  onLogoutSuccess(response: LogoutResponse)
    }
    interface OnAreaGetSettingListener {
        fun  onAreaGetSettingSuccess(response: AreaGetSetting)
    }
    /**
     * Used by both ticketList and ticketRemove, so a removal answers with the ticket list the
     * server returns rather than with a bare status.
     */
    interface OnTicketListListener {
        fun  onTicketListSuccess(response: TicketListV2Response)
    }
    interface OnReservationChangeListener {
        fun  onReservationChangeSuccess(response: TicketListV2Response)
    }
    interface OnReminderGetListener {
        fun  onReminderGetSuccess(response: ReminderResponse)
    }
    interface OnTransferRequestListener {
        fun  onTransferRequestSuccess(response: TransferRequestResponse)
    }
    interface OnTransferExecutionListener {
        fun  onTransferExecutionSuccess(response: TicketListV2Response)
    }
    interface OnTransferCheckCodeListener {
        fun  onTransferCheckCodeSuccess(response: TransferCheckCodeResponse)
    }
    interface OnPaymentCardStatusListener {
        fun  onPaymentCardStatusSuccess(response: PaymentCardStatusResponse)
    }
    /**
     * Shared by paymentCardExecutionToken, paymentCardExecutionRegisteredCard, paymentCvsExecution
     * and paymentFree. Each of them hands over the ticket list built from the reply's data.
     */
    interface OnPaymentExecutionListener {
        fun  onPaymentExecutionSuccess(response: TicketListV2Response)
    }
    interface OnReservationUpsertListener {
        fun  onReservationUpsertSuccess(response: ReservationUpsertResponse)
    }
    interface OnQrCodeCheckListener {
        fun  onQrCodeCheckSuccess(response: QrCodeCheckResponse)
    }
    interface OnMailConfirmListener {
        fun  onMailConfirmSuccess(response: MailConfirmResponse)
    }
    interface OnStockDailyListener {
        fun  onStockDailySuccess(response: StockDailyResponse)
    }
    interface OnStockMonthlyListener {
        fun  onStockMonthlySuccess(response: StockMonthlyResponse)
    }
    interface OnNotificationListListener {
        fun  onNotificationListSuccess(response: NotificationListResponse)
    }
    /**
     * Receives Stamp objects that are already mapped. Most other listeners here get a response
     * wrapper instead.
     */
    interface OnStampListListener {
        fun  onStampListSuccess(stamps: List<Stamp>)
    }
    interface OnNotificationDetailListener {
        fun  onNotificationDetailSuccess(response: NotificationDetailResponse)
    }
    /**
     * Carries no data. migrationPreparation only checks that parseResponse2 returned non-null, and
     * migrationCancel does the same through OnMigrationCancelListener.
     */
    interface OnMigrationPreparationListener {
        fun  onMigrationPreparationSuccess()
    }
    interface OnMigrationExecuteListener {
        fun  onMigrationExecuteSuccess(response: TicketListV2Response)
    }
    interface OnMigrationCancelListener {
        fun  onMigrationCancelSuccess()
    }
    /**
     * The id is the caller's own value, passed back unchanged. admissionExhibition does not send
     * it to the server.
     */
    interface OnAdmissionExhibitionListener {
        fun  onAdmissionExhibitionSuccess(id: Long, response: TicketListV2Response)
    }
    /**
     * Receives the decoded ResponseV2 itself, for calls whose payload this class does not turn
     * into a dedicated response type.
     */
    interface OnCommonListener {
        fun  onCommonSuccess(response: ResponseV2)
    }
    /**
     * The error side shared by every request. onStatusError carries a status number and a text,
     * onFailed a transport failure, and onError a raw Response.
     */
    interface OnApiErrorListener {
        /**
         * code is one of four things: the HTTP status, a BaseResponse status constant, a server
         * result code from terminalDeviceToken, or 401 when a token refresh failed.
         */
        fun  onStatusError(code: Int, message: String)
        /**
         * Called from Retrofit's onFailure, that is, when no HTTP response was received at all,
         * such as on a network error.
         */
        fun  onFailed()
        /**
         * Only terminalDeviceToken calls this, either for a non-2xx reply or for a 2xx body that
         * decoded to null.
         */
        fun  onError(response: Response<*>)
    }
    /**
     * Implemented by each request callback that passes itself to parseResponse2. This lets a
     * refresh started by a 400 or 401 resume that request.
     */
    interface OnTokenExpiredListener {
        /**
         * success is false only when the refresh call failed in transport or itself returned 400
         * or 401. Every call made in this class passes 0 as code, and the implementations here
         * ignore it.
         */
        fun  onTokenUpdate(success: Boolean, code: Int)
    }

    /**
     * tokenExpired reassigns this from ExhibitionApp, and TokenExpiredCallback writes the new
     * access token into ExhibitionApp's session. Each request reads accessToken here when it is
     * enqueued, so a retried request builds its Bearer header from the value current at that time.
     */
    var session: Session

    /**
     * Throws ClassCastException if the application object is not an ExhibitionApp.
     */
    init {
        val application = context.applicationContext as ExhibitionApp
        session = application.session
    }

    /**
     * Turns one Retrofit reply into the decoded ResponseV2, or into null. Callers go on only when
     * the result is non-null. A non-2xx reply always returns null after one of two steps: a token
     * refresh for 400 and 401, or an onStatusError call otherwise. tokenExpiredListener may be
     * null, as it is for authToken. In that case a refreshed token is still stored, but no request
     * is resumed.
     */
    fun parseResponse2(response: Response<String>, tokenExpiredListener: OnTokenExpiredListener?, errorListener: OnApiErrorListener): ResponseV2? {
        if (response.isSuccessful) {
            // isSuccessful covers 200 to 299, but only 200, 205 and 210 are decoded. Any other
            // 2xx, such as 201 or 204, returns null and no listener is told.
            when (response.code()) {
                200, 205 -> {}
                // 210 still decodes the body normally and only adds an optional-update prompt.
                // markShown runs before the activity check, so a context that is not an
                // AppCompatActivity marks the prompt as shown without displaying it.
                210 -> {
                    if (AppUpdateDialog.shouldShow(context)) {
                        AppUpdateDialog.markShown(context)
                        if (context is AppCompatActivity) {
                            // The dialog's click handler is empty, and the decoding below goes on
                            // without waiting for the user.
                            AppUpdateDialog(context, BaseResponse.STATUS_VERSION_ANY, context.getString(R.string.dialog_message_optional_update)).show { _, _ ->}
                        }
                    }
                }
                else -> return null
            }
            // body() is asserted non-null. Whatever JwtResponse.decode returns, including null, is
            // the result callers see.
            return JwtResponse.decode(context, response.body()!!)
        } else {
            when (response.code()) {
                // Both 400 and 401 are treated as an expired access token. tokenExpired fetches a
                // new one and, on success, calls tokenExpiredListener.onTokenUpdate(true, 0),
                // whose handler repeats the original request. errorListener hears nothing at this
                // point; it is told only if the refresh itself reports an error.
                400, 401 -> tokenExpired(context, tokenExpiredListener, errorListener)
                // 410 skips the body entirely and is reported as STATUS_ERROR_LOST_APP_ID with a
                // fixed English text.
                410 -> errorListener.onStatusError(BaseResponse.STATUS_ERROR_LOST_APP_ID, "Device id updated.")
                else -> try {
                    // A missing error body makes !! throw, and the catch below turns that into the
                    // generic communication-error text.
                    val body = response.errorBody()!!.string()
                    // The error body is read as a JWT and its result claim is mapped to
                    // ResponseV2.Result. A body that is not a JWT makes the constructor throw,
                    // which also lands in the catch.
                    val result = JWT(body).getClaim("result").asObject(ResponseV2.Result::class.java)
                    result?.also {
                        // dump() is called on the decoded result before any status is mapped.
                        it.dump()
                        when (response.code()) {
                            // 405, 423 and 503 replace the server's message with a local string
                            // resource and report a BaseResponse constant instead of the HTTP
                            // code. For example, a 405 reaches the caller as
                            // STATUS_ERROR_INHERITED with inhert_finish_message, not as 405.
                            405 -> {
                                val message = context.getString(R.string.inhert_finish_message)
                                errorListener.onStatusError(BaseResponse.STATUS_ERROR_INHERITED, message)
                            }
                            // 409 and 412 keep the server's message. If that message is null, !!
                            // throws and the catch reports the HTTP code with the
                            // communication-error text, for example the dialog_message_comm_error
                            // text followed by "(409)".
                            409 -> {
                                val message = result.message!!
                                errorListener.onStatusError(BaseResponse.STATUS_ERROR_LOGGED_IN, message)
                            }
                            // 412 is reported as STATUS_VERSION_FORCE, while a 210 success only
                            // shows the optional-update prompt above.
                            412 -> {
                                val message = result.message!!
                                errorListener.onStatusError(BaseResponse.STATUS_VERSION_FORCE, message)
                            }
                            423 -> {
                                val message = context.getString(R.string.inheriting_message)
                                errorListener.onStatusError(BaseResponse.STATUS_ERROR_INHERITING, message)
                            }
                            // 503 maps to STATUS_ERROR_MAINTENANCE with the local maintenance
                            // text, whatever message the server sent.
                            503 -> {
                                val message = context.getString(R.string.dialog_message_maintenance)
                                errorListener.onStatusError(BaseResponse.STATUS_ERROR_MAINTENANCE, message)
                            }
                            else -> errorListener.onStatusError(response.code(), result.message ?: "")
                        }
                    }
                    // A JWT without a result claim gives null here, so the caller gets the HTTP
                    // code with the communication-error text. For example, a 502 becomes
                    // onStatusError(502, text + "(502)"). Any status not listed above that does
                    // have a result passes on the server's message, or an empty string when that
                    // message is null.
                    if (result == null ) {
                        errorListener.onStatusError(response.code(), context.getString(R.string.dialog_message_comm_error) + "(" + response.code() + ")")
                    }
                } catch (e: Exception) {
                    // Only the stack trace is printed. The caller still receives an onStatusError
                    // with the HTTP code and the communication-error text.
                    e.printStackTrace()
                    errorListener.onStatusError(response.code(), context.getString(R.string.dialog_message_comm_error) + "(" + response.code() + ")")
                }
            }
            // Every non-2xx path returns null, so no success listener runs after an error.
            return null
        }
    }

    /**
     * Exchanges the app id and shared key held in session for an access token. The token is stored
     * in session.accessToken before onAuthTokenSuccess fires. This call sends no Bearer header.
     * tokenExpired builds the same request but reports through TokenExpiredCallback instead.
     */
    fun authToken(listener: OnMainListener, errorListener: OnApiErrorListener) {
        val param = AuthTokenParam()
        param.app_id = session.appId
        param.shared_key = session.sharedKey
        // A null token from createToken ends the call silently, and neither listener is called.
        // Every request in this class that builds a parameter follows this same pattern.
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        // The language is the current default Locale's language code, for example "ja" or "en".
        // appVersion must be set, or !! throws before anything is enqueued.
        service.authToken(token, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String> {
            // A transport failure of this first token request goes straight to onFailed and is not
            // retried.
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Because null is passed as the token-expired listener, a 400 or 401 here still
                // starts a refresh that stores a token. However, nothing re-runs authToken, and
                // onAuthTokenSuccess is not called for that refresh.
                parseResponse2(response, null, errorListener)?.also {
                    val data = AuthTokenResponse(it.data as Map<String, Any>)
                    // Writes to the session fetched from ExhibitionApp when the response arrives,
                    // not to the field that init captured.
                    val session = (context.applicationContext as ExhibitionApp).session
                    session.accessToken = data.access_token
                    Logger.log("accessToken updated")
                    listener.onAuthTokenSuccess()
                }
            }
        })
    }

    // トークン失効時の再発行
    private fun tokenExpired(context: Context, listener: OnTokenExpiredListener?, errorListener: OnApiErrorListener) {
        // Called only from parseResponse2 for 400 and 401 replies.
        Logger.log("token期限切れ")
        // Re-reads the session from ExhibitionApp into the field before appId and sharedKey are
        // read, so the refresh uses the credentials held there now.
        session = (context.applicationContext as ExhibitionApp).session
            val param = AuthTokenParam()
            param.app_id = session.appId
            param.shared_key = session.sharedKey
            // If createToken returns null, the refresh is dropped silently. The waiting callback
            // then never gets onTokenUpdate, so the original request neither retries nor reports
            // an error.
            val token = param.createToken(context) ?: return
            val service = ApiRetrofitClient.getJwtApiServiceV2(context)
            // Same endpoint, language and version headers as authToken. Only the callback differs,
            // and it carries the waiting listener through to the result.
            service.authToken(token, Locale.getDefault().language, session.appVersion!!).enqueue(TokenExpiredCallback(context, listener, errorListener))
    }

    /**
     * An inner class, so that onResponse can call the enclosing parseResponse2. It forwards the
     * refresh outcome to listener, which is null when the refresh began from authToken.
     */
    private inner class TokenExpiredCallback(val context: Context, val listener: OnTokenExpiredListener?, val errorListener: OnApiErrorListener) : Callback<String> {
        /**
         * A transport failure of the refresh becomes onTokenUpdate(false, 0). The request
         * callbacks turn that into onStatusError(401, "Token update error."). With a null
         * listener, nothing is reported.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
            listener?.onTokenUpdate(false, 0)
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            // A 400/401 from the auth call itself is a failed update, as in onFailure; asking for
            // a further refresh would repeat forever.
            if (response.code() == 400 || response.code() == 401) return onFailure(call, Throwable("auth ${response.code()}"))
            // With a null token-expired listener, other error statuses of the refresh reach
            // errorListener through the usual mapping. In those cases, and when the body decodes
            // to null, listener gets no onTokenUpdate.
            parseResponse2(response, null, errorListener)?.also {
                val data = AuthTokenResponse(it.data as Map<String, Any>)
                // The new token must be in session before onTokenUpdate(true, 0) runs, because the
                // retried request reads session.accessToken when it builds its Bearer header.
                val session = (context.applicationContext as ExhibitionApp).session
                session.accessToken = data.access_token
                listener?.onTokenUpdate(true, 0)
            }
        }
    }

    /**
     * Registers this device and stores the returned app_id and shared_key twice: in default
     * SharedPreferences under app_id_v2 and shared_key_v2, and in the session, where authToken
     * reads them. No Bearer header is sent.
     */
    fun terminalRegistration(listener: OnMainListener, errorListener: OnApiErrorListener) {
        val param = TerminalRegistrationParam()
        // No fields are set on the parameter before its token is created.
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        // The anonymous object is both the Retrofit callback and the token-expired listener. That
        // is why parseResponse2 can be handed this, and why a refresh can call back into it. Every
        // request below is built the same way.
        service.terminalRegistration(token, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                // Transport failures are reported once and not retried. Only 400 and 401 lead to a
                // retry, through onTokenUpdate.
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val res = TerminalRegistrationResponse(it.data as Map<String, Any>)
                    // Each value is written by its own edit().apply(), so the two keys are saved
                    // in separate asynchronous commits.
                    val pref = PreferenceManager.getDefaultSharedPreferences(context)
                    pref.edit().putString("app_id_v2", res.app_id).apply()
                    pref.edit().putString("shared_key_v2", res.shared_key).apply()
                    (context.applicationContext as ExhibitionApp).session.also {
                        // Both fields must be present in the reply, or !! throws here.
                        it.appId = res.app_id!!
                        it.sharedKey = res.shared_key!!
                    }
                    // Runs only after the session holds the new credentials, so an authToken call
                    // made from this listener will find them.
                    listener.onTerminalRegistrationSuccess()
                }
            }

            // A refreshed token re-runs the whole registration, with a new parameter token and a
            // new callback object. A failed refresh is reported as status 401.
            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    terminalRegistration(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends terminalToken with the Bearer token. This call reads the decoded result code itself
     * instead of using parseResponse2. As a result, no status mapping, version prompt or token
     * refresh happens for it, and non-2xx replies go to onError.
     */
    fun terminalDeviceToken(terminalToken: String, listener: OnMainListener, errorListener: OnApiErrorListener) {
        // Without an access token, the call returns at once and calls neither listener.
        if (session.accessToken.isNullOrEmpty()) return
        val param = DeviceTokenParam()
        param.terminal_token = terminalToken
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        // Unlike the other Bearer requests, this one checked accessToken above, so the header
        // never holds an empty or null token.
        service.terminalDeviceToken(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    val data = JwtResponse.decode(context, response.body()!!)
                    if (data != null) {
                        // Success requires result.code to equal 0. Any other decoded code goes to
                        // onStatusError with the server's code and message, both of which are
                        // asserted non-null.
                        if (data.result?.code?.equals(0) == true) {
                            listener.onTerminalDeviceTokenSuccess()
                        } else {
                            errorListener.onStatusError(data.result?.code!!, data.result?.message!!)
                        }
                    } else {
                        // A 2xx body that decodes to null is handed over as the raw Response.
                        errorListener.onError(response)
                    }
                } else {
                    errorListener.onError(response)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    terminalDeviceToken(terminalToken, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Runs AdmissionExhibitionSender.sendWithRetry first and enqueues the exhibition-list request
     * only from its onRetryFinished. The list is therefore never requested before the sender
     * reports that it is finished.
     */
    fun exhibitionList(listener: OnExhibitionListListener, errorListener: OnApiErrorListener) {
        AdmissionExhibitionSender.sendWithRetry(context, object : AdmissionExhibitionSender.Companion.RetryFinishedListener {
            override fun onRetryFinished() {
                val service = ApiRetrofitClient.getJwtApiServiceV2(context)
                // this@ApiRequestV2 is needed here because a plain this would be the
                // RetryFinishedListener. session.accessToken is read when onRetryFinished runs,
                // not when exhibitionList was called.
                service.exhibitionList("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(ExhibitionListCallback(this@ApiRequestV2, errorListener, listener))
            }
        })
    }

    /**
     * A named nested class rather than an anonymous object. Because it is not inner, it reaches
     * parseResponse2 and exhibitionList only through the request reference it is given.
     */
    private class ExhibitionListCallback(val request: ApiRequestV2, val errorListener: OnApiErrorListener, val listener: OnExhibitionListListener) : Callback<String>,
        OnTokenExpiredListener {
        override fun onFailure(call: Call<String>, t: Throwable) {
            errorListener.onFailed()
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            request.parseResponse2(response, this, errorListener)?.also {
                // The cast checks only that data is a List. Element types are erased, so a
                // mismatch would surface later, where ExhibitionListResponse uses the entries.
                val data = it.data as List<Map<String, Any>>
                listener.onExhibitionListSuccess(ExhibitionListResponse(data))
            }
        }

        /**
         * The retry goes through exhibitionList, so the sender's retry pass runs again before the
         * second list request.
         */
        override fun onTokenUpdate(success: Boolean, code: Int) {
            if (success) {
                request.exhibitionList(listener, errorListener)
            } else {
                errorListener.onStatusError(401, "Token update error.")
            }
        }
    }

    /**
     * Logs in with a login id and password. On success, the user id, when present, is set on
     * ExhibitionAnalytics before onLoginSuccess. Unlike the other three login calls, this one has
     * no duplicate-login branch.
     */
    fun loginYomiuri(loginId: String, password: String, forceLogin: Boolean, listener: OnLoginListener, errorListener: OnApiErrorListener) {
        val param = LoginYomiuriParam()
        param.login_id = loginId
        param.password = password
        // forced_login is sent exactly as given, and a token-refresh retry sends the same value
        // again.
        param.forced_login = forceLogin
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.loginYomiuri(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = LoginResponse(it.data as Map<String, Any>)
                    // A null userId leaves the analytics user id as it was.
                    data.userId?.also { user_id ->
                        ExhibitionAnalytics(context).setUserId(user_id)
                    }
                    listener.onLoginSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    // The retry builds a new parameter from the same login id, password and
                    // forceLogin flag.
                    loginYomiuri(loginId, password, forceLogin, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Logs in with idToken. loginKey may be null and is sent as given. The check below decides
     * whether the reply goes to onLoginDuplicate or to onLoginSuccess. No analytics user id is set
     * here.
     */
    fun loginGoogle(idToken: String, forceLogin: Boolean, loginKey: String?, listener: OnLoginListener, loginErrorListener: OnLoginErrorListener, errorListener: OnApiErrorListener) {
        val param = LoginGoogleParam()
        param.id_token = idToken
        param.forced_login = forceLogin
        param.login_key = loginKey
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.loginGoogle(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = LoginResponse(it.data as Map<String, Any>)
                    // Only isLogin == false together with a non-empty loginKey counts as a
                    // duplicate. For example: isLogin false with loginKey set goes to
                    // onLoginDuplicate; isLogin false with an empty loginKey, or isLogin null,
                    // goes to onLoginSuccess.
                    if (data.isLogin == false) {
                        if (!data.loginKey.isNullOrEmpty() ) {
                            loginErrorListener.onLoginDuplicate(data)
                            // return@also leaves only the also block, so onLoginSuccess is skipped
                            // for a duplicate.
                            return@also
                        }
                    }
                    listener.onLoginSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    loginGoogle(idToken, forceLogin, loginKey, listener, loginErrorListener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Follows the same flow as loginGoogle but sends an authorization code, a redirect URI and a
     * code verifier. The duplicate check and both listeners work the same way.
     */
    fun loginYahoo(authorizationCode: String, redirectUri: String, codeVerifier: String, forceLogin: Boolean, loginKey: String?, listener: OnLoginListener, loginErrorListener: OnLoginErrorListener, errorListener: OnApiErrorListener) {
        val param = LoginYahooParam()
        param.authorization_code = authorizationCode
        param.redirect_uri = redirectUri
        param.code_verifier = codeVerifier
        param.forced_login = forceLogin
        param.login_key = loginKey
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.loginYahoo(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = LoginResponse(it.data as Map<String, Any>)
                    // Duplicate rule as in loginGoogle: isLogin false with a non-empty loginKey.
                    if (data.isLogin == false) {
                        if (!data.loginKey.isNullOrEmpty() ) {
                            loginErrorListener.onLoginDuplicate(data)
                            return@also
                        }
                    }
                    listener.onLoginSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    // The retry resends the same authorization code and code verifier in a new
                    // parameter token.
                    loginYahoo(authorizationCode, redirectUri, codeVerifier, forceLogin, loginKey, listener, loginErrorListener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends both an access token and an ID token in the parameter. The accessToken argument is
     * separate from session.accessToken, which still goes in the Bearer header.
     */
    fun loginLine(accessToken: String, idToken: String, forceLogin: Boolean, loginKey: String?, listener: OnLoginListener, loginErrorListener: OnLoginErrorListener, errorListener: OnApiErrorListener) {
        val param = LoginLineParam()
        param.access_token = accessToken
        param.id_token = idToken
        param.forced_login = forceLogin
        param.login_key = loginKey
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.loginLine(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = LoginResponse(it.data as Map<String, Any>)
                    // Duplicate handling matches loginGoogle and loginYahoo.
                    if (data.isLogin == false) {
                        if (!data.loginKey.isNullOrEmpty() ) {
                            loginErrorListener.onLoginDuplicate(data)
                            return@also
                        }
                    }
                    listener.onLoginSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    loginLine(accessToken, idToken, forceLogin, loginKey, listener, loginErrorListener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends no parameter token, only the headers. The data map becomes a LoginCheckResponse for
     * the listener.
     */
    fun loginCheck(listener: OnLoginCheckListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.loginCheck("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = LoginCheckResponse(it.data as Map<String, Any>)
                    listener.onLoginCheckSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    loginCheck(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends only the headers. On success the listener runs first, and only then is the analytics
     * user id cleared with setUserId(null).
     */
    fun loginLogout(listener: OnLogoutListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.loginLogout("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = LogoutResponse(it.data as Map<String, Any>)
                    listener.onLogoutSuccess(data)
                    ExhibitionAnalytics(context).setUserId(null)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    // A refreshed token repeats the logout request with the new Bearer token.
                    loginLogout(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Reads the data map into AreaGetSetting. The cast checks that data is a Map; anything else
     * throws ClassCastException inside the callback.
     */
    fun areaGetSetting(listener: OnAreaGetSettingListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.areaGetSetting("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = AreaGetSetting(it.data as Map<String, Any>)
                    listener.onAreaGetSettingSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    areaGetSetting(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * The caller builds the AreaRegistrationParam. On success, OnCommonListener receives the
     * decoded response.
     */
    fun areaRegistration(param: AreaRegistrationParam, listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.areaRegistration(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (parseResponse2(response, this, errorListener) != null) {
                    parseResponse2(response, this, errorListener)?.also {
                        listener.onCommonSuccess(it)
                    }
                }
            }

            // The retry reuses the same param object and calls createToken on it again. Any change
            // the caller makes to it before the refresh completes is therefore sent.
            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    areaRegistration(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Uses the same ordering as exhibitionList: the ticket list is requested only after
     * AdmissionExhibitionSender.sendWithRetry finishes, and a token-refresh retry runs the sender
     * again.
     */
    fun ticketList(listener: OnTicketListListener, errorListener: OnApiErrorListener) {
        AdmissionExhibitionSender.sendWithRetry(context, object : AdmissionExhibitionSender.Companion.RetryFinishedListener {
            override fun onRetryFinished() {
                val service = ApiRetrofitClient.getJwtApiServiceV2(context)
                service.ticketList("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(TicketListCallback(this@ApiRequestV2, errorListener, listener))
            }
        })
    }

    /**
     * Same structure as ExhibitionListCallback. It keeps the request and both listeners so that
     * onTokenUpdate can call request.ticketList.
     */
    private class TicketListCallback(val request: ApiRequestV2, val errorListener: OnApiErrorListener, val listener: OnTicketListListener) : Callback<String>,
        OnTokenExpiredListener {
        override fun onFailure(call: Call<String>, t: Throwable) {
            errorListener.onFailed()
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            request.parseResponse2(response, this, errorListener)?.also {
                // data must be a List; each element is expected to be a map for
                // TicketListV2Response.
                val data = it.data as List<Map<String, Any>>
                listener.onTicketListSuccess(TicketListV2Response(data))
            }
        }

        override fun onTokenUpdate(success: Boolean, code: Int) {
            if (success) {
                request.ticketList(listener, errorListener)
            } else {
                errorListener.onStatusError(401, "Token update error.")
            }
        }
    }

    /**
     * Sends the given purchased-ticket keys and answers through OnTicketListListener with the
     * ticket list returned. An empty key list is sent as it is, since nothing here checks it.
     */
    fun ticketRemove(purchasedTicketKeys: List<String>, listener: OnTicketListListener, errorListener: OnApiErrorListener) {
        val param = TicketRemoveParam()
        param.purchased_ticket_keys = purchasedTicketKeys
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.ticketRemove(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onTicketListSuccess(TicketListV2Response(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    // The retry sends the same key list again.
                    ticketRemove(purchasedTicketKeys, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * On success, data must be a list, which becomes the TicketListV2Response given to
     * onReservationChangeSuccess.
     */
    fun reservationChange(param: ReservationChangeParam, listener: OnReservationChangeListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.reservationChange(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onReservationChangeSuccess(TicketListV2Response(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    reservationChange(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * The reply's data is not read. Any non-null result from parseResponse2 counts as success.
     */
    fun migrationPreparation(listener: OnMigrationPreparationListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.migrationPreparation("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (parseResponse2(response, this, errorListener) != null) {
                    listener.onMigrationPreparationSuccess()
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    migrationPreparation(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends only the headers. data must be a list, which is wrapped in TicketListV2Response for
     * the listener.
     */
    fun migrationExecute(listener: OnMigrationExecuteListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.migrationExecute("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onMigrationExecuteSuccess(TicketListV2Response(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    migrationExecute(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * As in migrationPreparation, success means only that parseResponse2 returned non-null.
     */
    fun migrationCancel(listener: OnMigrationCancelListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.migrationCancel("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (parseResponse2(response, this, errorListener) != null) {
                    listener.onMigrationCancelSuccess()
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    migrationCancel(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * The reply's data is a single map, not a list, and is read into ReservationUpsertResponse.
     */
    fun reservationUpsert(param: ReservationUpsertParam, listener: OnReservationUpsertListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.reservationUpsert(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as Map<String, Any>
                    listener.onReservationUpsertSuccess(ReservationUpsertResponse(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    reservationUpsert(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends the caller-built ReminderParam and passes the decoded ResponseV2 straight to
     * onCommonSuccess.
     */
    fun terminalReminderSet(param: ReminderParam, listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.terminalReminderSet(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    listener.onCommonSuccess(it)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    terminalReminderSet(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends only the headers. data must be a map, which is wrapped in ReminderResponse.
     */
    fun terminalReminderGet(listener: OnReminderGetListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.terminalReminderGet("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = ReminderResponse(it.data as Map<String, Any>)
                    listener.onReminderGetSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    terminalReminderGet(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * data is cast to a map with nullable keys and values, the type TransferRequestResponse takes.
     * The cast itself checks only that data is a Map.
     */
    fun transferRequest(param: TransferRequestParam, listener: OnTransferRequestListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.transferRequest(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = TransferRequestResponse(it.data as Map<String?, Any?>)
                    listener.onTransferRequestSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    transferRequest(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Success returns a ticket list, the same shape that ticketList produces.
     */
    fun transferExecution(param: TransferExecutionParam, listener: OnTransferExecutionListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.transferExecution(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onTransferExecutionSuccess(TicketListV2Response(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    transferExecution(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Only the decoded ResponseV2 is passed on; data is not interpreted here.
     */
    fun transferCancel(param: TransferCancelParam, listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.transferCancel(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    listener.onCommonSuccess(it)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    transferCancel(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * As in transferRequest, data is read as a map with nullable keys and values.
     */
    fun transferCheckCode(param: TransferCheckCodeParam, listener: OnTransferCheckCodeListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.transferCheckCode(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = TransferCheckCodeResponse(it.data as Map<String?, Any?>)
                    listener.onTransferCheckCodeSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    transferCheckCode(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * No parameter token is sent. The data map becomes a PaymentCardStatusResponse.
     */
    fun paymentCardStatus(listener: OnPaymentCardStatusListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.paymentCardStatus("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = PaymentCardStatusResponse(it.data as Map<String, Any>)
                    listener.onPaymentCardStatusSuccess(data)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    paymentCardStatus(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * The caller-built card parameter goes through createToken. On success the decoded response is
     * passed on through OnCommonListener.
     */
    fun paymentCardRegistration(param: PaymentCardRegistrationParam, listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.paymentCardRegistration(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    listener.onCommonSuccess(it)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    paymentCardRegistration(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends only the headers. A 400 or 401 refreshes the token and then sends the removal again.
     */
    fun paymentCardRemove(listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.paymentCardRemove("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    listener.onCommonSuccess(it)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    paymentCardRemove(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Answers with the ticket list from data through onPaymentExecutionSuccess.
     */
    fun paymentCardExecutionToken(param: PaymentCardExecutionTokenParam, listener: OnPaymentExecutionListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        // Built with the two-argument getJwtApiServiceV2 and the value 10. The other requests in
        // this class use the one-argument form.
        val service = ApiRetrofitClient.getJwtApiServiceV2(context, 10)
        service.paymentCardExecutionToken(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onPaymentExecutionSuccess(TicketListV2Response(data))
                }
            }

            // A token refresh re-sends the same payment parameter, so a 400 or 401 leads to a
            // second payment request once the token is renewed.
            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    paymentCardExecutionToken(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Handled like paymentCardExecutionToken, including the two-argument service, but with a
     * PaymentCardExecutionRegisteredCardParam.
     */
    fun paymentCardExecutionRegisteredCard(param: PaymentCardExecutionRegisteredCardParam, listener: OnPaymentExecutionListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        // The same value of 10 is passed as in paymentCardExecutionToken.
        val service = ApiRetrofitClient.getJwtApiServiceV2(context, 10)
        service.paymentCardExecutionRegisteredCard(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onPaymentExecutionSuccess(TicketListV2Response(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    paymentCardExecutionRegisteredCard(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Uses the one-argument service, unlike the two card executions. Success also yields a ticket
     * list.
     */
    fun paymentCvsExecution(param: PaymentCvsExecutionParam, listener: OnPaymentExecutionListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.paymentCvsExecution(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onPaymentExecutionSuccess(TicketListV2Response(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    paymentCvsExecution(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Passes the decoded ResponseV2 to onCommonSuccess without reading data.
     */
    fun paymentCvsCancel(param: PaymentCvsCancelParam, listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.paymentCvsCancel(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    listener.onCommonSuccess(it)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    paymentCvsCancel(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Reports through OnPaymentExecutionListener like the other payment executions, with the
     * ticket list built from data.
     */
    fun paymentFree(param: PaymentFreeParam, listener: OnPaymentExecutionListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.paymentFree(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onPaymentExecutionSuccess(TicketListV2Response(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    paymentFree(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    fun paymentCallbackFinished() {
    }

    /**
     * data must be a map, which becomes the QrCodeCheckResponse.
     */
    fun qrCodeCheck(param: QrCodeCheckParam, listener: OnQrCodeCheckListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.qrCodeCheck(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as Map<String, Any>
                    listener.onQrCodeCheckSuccess(QrCodeCheckResponse(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    qrCodeCheck(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * data must be a map, which becomes the MailConfirmResponse.
     */
    fun mailConfirm(param: MailConfirmParam, listener: OnMailConfirmListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.mailConfirm(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as Map<String, Any>
                    listener.onMailConfirmSuccess(MailConfirmResponse(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    mailConfirm(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * The decoded response goes to onCommonSuccess as it is.
     */
    fun mailRegistration(param: MailRegistrationParam, listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.mailRegistration(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    listener.onCommonSuccess(it)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    mailRegistration(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * data can arrive either as a list or as a map, so the try below handles both shapes.
     */
    fun stockDaily(param: StockDailyParam, listener: OnStockDailyListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.stockDaily(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    try {
                        // A list reply becomes StockDailyResponse(data); for example, [] gives a
                        // response built from an empty list.
                        val data = it.data as List<Map<String, Any>>
                        listener.onStockDailySuccess(StockDailyResponse(data))
                    } catch (e: Exception) {
                        // Reached when data is not a List; it is then read as a map.
                        val data = it.data as Map<String, Any>
                        // Only an empty map is answered, with a StockDailyResponse whose
                        // stockDaily is set to an empty mutable list. For example, data {} reaches
                        // the listener as an empty stockDaily.
                        if (data.isEmpty()) {
                            val response = StockDailyResponse()
                            response.stockDaily = mutableListOf()
                            listener.onStockDailySuccess(response)
                        }
                    }
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    stockDaily(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * data is a list of lists of maps. The cast checks only the outer List type.
     */
    fun stockMonthly(param: StockMonthlyParam, listener: OnStockMonthlyListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.stockMonthly(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<List<Map<String, Any>>>
                    listener.onStockMonthlySuccess(StockMonthlyResponse(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    stockMonthly(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * Sends only the headers. The data list becomes a NotificationListResponse.
     */
    fun notificationList(listener: OnNotificationListListener, errorListener: OnApiErrorListener) {
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.notificationList("Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onNotificationListSuccess(NotificationListResponse(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    notificationList(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /** The terminal's stamps, each read by Stamp(map). */
    fun stampList(listener: OnStampListListener, errorListener: OnApiErrorListener) {
        // StockListParam is created fresh on each call, with no fields set.
        val token = StampListParam().createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.stampList(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    // Each element map becomes one Stamp, in the same order. The inner it shadows
                    // the ResponseV2 it of the also block.
                    listener.onStampListSuccess(data.map { Stamp(it) })
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    // The retry builds a new StampListParam token, because stampList creates it
                    // inside.
                    stampList(listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * data must be a map, which becomes the NotificationDetailResponse.
     */
    fun notificationDetail(param: NotificationDetailParam, listener: OnNotificationDetailListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.notificationDetail(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as Map<String, Any>
                    listener.onNotificationDetailSuccess(NotificationDetailResponse(data))
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    notificationDetail(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * The decoded response goes to onCommonSuccess; data is not read.
     */
    fun notificationOpened(param: NotificationOpenedParam, listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.notificationOpened(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    listener.onCommonSuccess(it)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    notificationOpened(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * The decoded response goes to onCommonSuccess; data is not read.
     */
    fun campaignCheckCode(param: CampaignCheckCodeParam, listener: OnCommonListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.campaignCheckCode(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    listener.onCommonSuccess(it)
                }
            }

            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    campaignCheckCode(param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }

    /**
     * id is only handed back to the listener together with the result, and the request carries
     * param alone.
     */
    fun admissionExhibition(id: Long, param: AdmissionExhibitionParam, listener: OnAdmissionExhibitionListener, errorListener: OnApiErrorListener) {
        val token = param.createToken(context) ?: return
        val service = ApiRetrofitClient.getJwtApiServiceV2(context)
        service.admissionExhibition(token, "Bearer " + session.accessToken, Locale.getDefault().language, session.appVersion!!).enqueue(object: Callback<String>,
            OnTokenExpiredListener {
            override fun onFailure(call: Call<String>, t: Throwable) {
                errorListener.onFailed()
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                parseResponse2(response, this, errorListener)?.also {
                    val data = it.data as List<Map<String, Any>>
                    listener.onAdmissionExhibitionSuccess(id, TicketListV2Response(data))
                }
            }

            // The retry passes the same id, so the listener still receives the caller's id after a
            // refresh.
            override fun onTokenUpdate(success: Boolean, code: Int) {
                if (success) {
                    admissionExhibition(id, param, listener, errorListener)
                } else {
                    errorListener.onStatusError(401, "Token update error.")
                }
            }
        })
    }
}

/*
 * Declares a Retrofit service in which every endpoint is an HTTP POST whose response body comes
 * back as a raw String inside a Call, so any decoding of the payload happens in the caller. Each
 * method sends language and version headers. The os header defaults to "android" and Content-type
 * defaults to "application/jose+json", so callers normally pass only the token, the language, the
 * version and, where needed, a pre-encoded String body. Nothing is sent until the caller runs
 * execute or enqueue on the returned Call. Because bodies and results are plain Strings, the
 * Retrofit instance needs a converter that can write and read Strings.
 */
package jp.selroren.ticket.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface JwtApiServiceV2 {
    /* 位置情報通知の設定情報を取得 */
    @POST("/api/v1/app/area/get_setting")
    fun areaGetSetting(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 位置情報通知の設定を登録 */
    @POST("/api/v1/app/area/registration")
    fun areaRegistration(
        @Body body: String,
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* Tokenの利用API */
    @POST("/api/v1/app/auth/token")
    fun authToken(
        @Body body: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* キャンペーンコードのチェックAPI */
    @POST("/api/v1/app/campaign/check-code")
    fun campaignCheckCode(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 展覧会情報の詳細取得API */
    @POST("/api/v1/app/exhibition/detail")
    fun exhibitionDetail(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 現在の開催している展覧会一覧を表示 */
    @POST("api/v1/app/exhibition/list")
    fun exhibitionList(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 展覧会のチケットを設定するAPI */
    @POST("/api/v1/app/exhibition/set-ticket")
    fun exhibitionSetTicket(
        @Body body: String,
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* ログインのチェックAPI */
    @POST("/api/v1/app/login/check")
    fun loginCheck(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* Googleアカウントでログイン */
    @POST("/api/v1/app/login/google")
    fun loginGoogle(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* LINEアカウントでログイン */
    @POST("/api/v1/app/login/line")
    fun loginLine(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* ログアウトAPI */
    @POST("/api/v1/app/login/logout")
    fun loginLogout(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* Y!JAPANアカウントでログイン */
    @POST("/api/v1/app/login/yahoo")
    fun loginYahoo(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 読売アカウントでログイン */
    @POST("/api/v1/app/login/yomiuri")
    fun loginYomiuri(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* メールアドレスの確認API */
    @POST("/api/v1/app/mail/confirm")
    fun mailConfirm(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* メールアドレス登録API */
    @POST("/api/v1/app/mail/registration")
    fun mailRegistration(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 会員情報の移行処理の取消API */
    @POST("/api/v1/app/migration/cancel")
    fun migrationCancel(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 会員情報の移行処理の実行API */
    @POST("/api/v1/app/migration/execute")
    fun migrationExecute(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 会員情報の移行処理の準備API */
    @POST("/api/v1/app/migration/preparation")
    fun migrationPreparation(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 通知の詳細を取得 */
    @POST("/api/v2/app/notification/detail")
    fun notificationDetail(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 通知一覧を取得 */
    @POST("/api/v2/app/notification/list")
    fun notificationList(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 通知の既読API */
    @POST("/api/v2/app/notification/opened")
    fun notificationOpened(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* GMO決済後の決済処理完了API */
    @POST("/api/v1/gmo/payment-callback/finished")
    fun paymentCallbackFinished(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 登録済みカードで決済を実行するAPI */
    @POST("/api/v1/app/payment-card/execution-registered-card")
    fun paymentCardExecutionRegisteredCard(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* トークンで決済を実行するAPI */
    @POST("/api/v1/app/payment-card/execution-token")
    fun paymentCardExecutionToken(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* クレジットカード情報の登録 */
    @POST("/api/v1/app/payment-card/registration")
    fun paymentCardRegistration(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* クレジットカードの削除API */
    @POST("/api/v1/app/payment-card/remove")
    fun paymentCardRemove(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* ユーザのクレジットカード登録状況を確認API */
    @POST("/api/v1/app/payment-card/status")
    fun paymentCardStatus(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* コンビニ払い処理の中止API */
    @POST("/api/v1/app/payment-cvs/cancel")
    fun paymentCvsCancel(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* コンビニ払い処理の実行API */
    @POST("/api/v1/app/payment-cvs/execution")
    fun paymentCvsExecution(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 無料チケット発行処理の実行API */
    @POST("/api/v1/app/payment-free/execution")
    fun paymentFree(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* QRコードのチェックAPI */
    @POST("/api/v1/app/qr-code/check")
    fun qrCodeCheck(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* チケットの予約日時の変更を実行するAPI */
    @POST("/api/v1/app/reservation/change")
    fun reservationChange(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 予約日時の一覧を取得するAPI */
    @POST("/api/v1/app/reservation/list")
    fun reservationList(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 予約日時の登録、変更をするAPI */
    @POST("/api/v1/app/reservation/upsert")
    fun reservationUpsert(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* スタンプ一覧を取得API */
    @POST("/api/v1/app/stamp/list")
    fun stampList(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 日別の在庫取得API */
    @POST("/api/v1/app/stock/daily")
    fun stockDaily(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 月別の在庫取得API */
    @POST("/api/v1/app/stock/monthly")
    fun stockMonthly(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 端末トークン登録 */
    @POST("api/v1/app/terminal/terminal-token")
    fun terminalDeviceToken(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* Terminal登録*/
    @Headers("Content-type: application/jose+json", "User-Agent: Ticket-Android-APP")
    @POST("/api/v1/app/terminal/registration")
    fun terminalRegistration(
        @Body body: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* リマインダー設定を取得するAPI */
    @POST("/api/v1/app/terminal/get-reminder-settings")
    fun terminalReminderGet(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* リマインダー設定を更新するAPI */
    @POST("/api/v1/app/terminal/set-reminder-settings")
    fun terminalReminderSet(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* チケット詳細を取得するAPI */
    @POST("/api/v1/app/ticket/detail")
    fun ticketDetail(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* チケット一覧データ取得 */
    @POST("/api/v1/app/ticket/list")
    fun ticketList(
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* チケットの削除API */
    @POST("/api/v1/app/ticket/remove")
    fun ticketRemove(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 取り次ぎの取消 */
    @POST("/api/v1/app/transfer/cancel")
    fun transferCancel(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 取り次ぎコードチェック */
    @POST("/api/v1/app/transfer/check-code")
    fun transferCheckCode(
        @Body body: String,
        @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 取り次ぎ実行 */
    @POST("/api/v1/app/transfer/execution")
    fun transferExecution(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 取り次ぎリクエスト */
    @POST("/api/v1/app/transfer/request")
    fun transferRequest(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"
    ): Call<String>

    /* 展覧会の入場API */
    @POST("/api/v1/app/admission/exhibition")
    fun admissionExhibition(
        @Body body: String, @Header("Authorization") authorization: String,
        @Header("language") language: String,
        @Header("version") version: Int,
        @Header("os") os: String = "android",
        @Header("Content-type") contentType: String = "application/jose+json"

    ): Call<String>


}

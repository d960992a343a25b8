package jp.selroren.ticket.api

import dg.b_2
import gg.a_2
import gg.i_2
import gg.k_2
import gg.o_2

interface JwtApiServiceV2 {
    /* 位置情報通知の設定情報を取得 */
    @o_2("/api/v1/app/area/get_setting")
    fun areaGetSetting(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 位置情報通知の設定を登録 */
    @o_2("/api/v1/app/area/registration")
    fun areaRegistration(
        @a_2 body: String,
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* Tokenの利用API */
    @o_2("/api/v1/app/auth/token")
    fun authToken(
        @a_2 body: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* キャンペーンコードのチェックAPI */
    @o_2("/api/v1/app/campaign/check-code")
    fun campaignCheckCode(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 展覧会情報の詳細取得API */
    @o_2("/api/v1/app/exhibition/detail")
    fun exhibitionDetail(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 現在の開催している展覧会一覧を表示 */
    @o_2("api/v1/app/exhibition/list")
    fun exhibitionList(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 展覧会のチケットを設定するAPI */
    @o_2("/api/v1/app/exhibition/set-ticket")
    fun exhibitionSetTicket(
        @a_2 body: String,
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* ログインのチェックAPI */
    @o_2("/api/v1/app/login/check")
    fun loginCheck(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* Googleアカウントでログイン */
    @o_2("/api/v1/app/login/google")
    fun loginGoogle(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* LINEアカウントでログイン */
    @o_2("/api/v1/app/login/line")
    fun loginLine(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* ログアウトAPI */
    @o_2("/api/v1/app/login/logout")
    fun loginLogout(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* Y!JAPANアカウントでログイン */
    @o_2("/api/v1/app/login/yahoo")
    fun loginYahoo(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 読売アカウントでログイン */
    @o_2("/api/v1/app/login/yomiuri")
    fun loginYomiuri(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* メールアドレスの確認API */
    @o_2("/api/v1/app/mail/confirm")
    fun mailConfirm(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* メールアドレス登録API */
    @o_2("/api/v1/app/mail/registration")
    fun mailRegistration(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 会員情報の移行処理の取消API */
    @o_2("/api/v1/app/migration/cancel")
    fun migrationCancel(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 会員情報の移行処理の実行API */
    @o_2("/api/v1/app/migration/execute")
    fun migrationExecute(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 会員情報の移行処理の準備API */
    @o_2("/api/v1/app/migration/preparation")
    fun migrationPreparation(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 通知の詳細を取得 */
    @o_2("/api/v2/app/notification/detail")
    fun notificationDetail(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 通知一覧を取得 */
    @o_2("/api/v2/app/notification/list")
    fun notificationList(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 通知の既読API */
    @o_2("/api/v2/app/notification/opened")
    fun notificationOpened(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* GMO決済後の決済処理完了API */
    @o_2("/api/v1/gmo/payment-callback/finished")
    fun paymentCallbackFinished(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 登録済みカードで決済を実行するAPI */
    @o_2("/api/v1/app/payment-card/execution-registered-card")
    fun paymentCardExecutionRegisteredCard(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* トークンで決済を実行するAPI */
    @o_2("/api/v1/app/payment-card/execution-token")
    fun paymentCardExecutionToken(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* クレジットカード情報の登録 */
    @o_2("/api/v1/app/payment-card/registration")
    fun paymentCardRegistration(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* クレジットカードの削除API */
    @o_2("/api/v1/app/payment-card/remove")
    fun paymentCardRemove(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* ユーザのクレジットカード登録状況を確認API */
    @o_2("/api/v1/app/payment-card/status")
    fun paymentCardStatus(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* コンビニ払い処理の中止API */
    @o_2("/api/v1/app/payment-cvs/cancel")
    fun paymentCvsCancel(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* コンビニ払い処理の実行API */
    @o_2("/api/v1/app/payment-cvs/execution")
    fun paymentCvsExecution(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 無料チケット発行処理の実行API */
    @o_2("/api/v1/app/payment-free/execution")
    fun paymentFree(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* QRコードのチェックAPI */
    @o_2("/api/v1/app/qr-code/check")
    fun qrCodeCheck(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* チケットの予約日時の変更を実行するAPI */
    @o_2("/api/v1/app/reservation/change")
    fun reservationChange(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 予約日時の一覧を取得するAPI */
    @o_2("/api/v1/app/reservation/list")
    fun reservationList(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 予約日時の登録、変更をするAPI */
    @o_2("/api/v1/app/reservation/upsert")
    fun reservationUpsert(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* スタンプ一覧を取得API */
    @o_2("/api/v1/app/stamp/list")
    fun stampLlist(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 日別の在庫取得API */
    @o_2("/api/v1/app/stock/daily")
    fun stockDaily(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 月別の在庫取得API */
    @o_2("/api/v1/app/stock/monthly")
    fun stockMonthly(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 端末トークン登録 */
    @o_2("api/v1/app/terminal/terminal-token")
    fun terminalDeviceToken(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* Terminal登録*/
    @k_2("Content-type: application/jose+json", "User-Agent: Ticket-Android-APP")
    @o_2("/api/v1/app/terminal/registration")
    fun terminalRegistration(
        @a_2 body: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* リマインダー設定を取得するAPI */
    @o_2("/api/v1/app/terminal/get-reminder-settings")
    fun terminalReminderGet(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* リマインダー設定を更新するAPI */
    @o_2("/api/v1/app/terminal/set-reminder-settings")
    fun terminalReminderSet(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* チケット詳細を取得するAPI */
    @o_2("/api/v1/app/ticket/detail")
    fun ticketDetail(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* チケット一覧データ取得 */
    @o_2("/api/v1/app/ticket/list")
    fun ticketList(
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* チケットの削除API */
    @o_2("/api/v1/app/ticket/remove")
    fun ticketRemove(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 取り次ぎの取消 */
    @o_2("/api/v1/app/transfer/cancel")
    fun transferCancel(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 取り次ぎコードチェック */
    @o_2("/api/v1/app/transfer/check-code")
    fun transferCheckCode(
        @a_2 body: String,
        @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 取り次ぎ実行 */
    @o_2("/api/v1/app/transfer/execution")
    fun transferExecution(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 取り次ぎリクエスト */
    @o_2("/api/v1/app/transfer/request")
    fun transferRequest(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"
    ): b_2<String>

    /* 展覧会の入場API */
    @o_2("/api/v1/app/admission/exhibition")
    fun admissionExhibition(
        @a_2 body: String, @i_2("Authorization") autholization: String,
        @i_2("language") laug: String,
        @i_2("version") varsion: Int,
        @i_2("os") os: String = "android",
        @i_2("Content-type") contentType: String = "application/jose+json"

    ): b_2<String>


}

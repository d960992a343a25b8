/*
 * Turns a raw response map into a Result and an optional data map. The map constructor replaces
 * the defaults only when the "result" or "data" key is present and non-null, and Result copies its
 * fields from the nested map in the same way. The companion lists the numeric status codes.
 */
package jp.selroren.ticket.api.response

open class BaseResponse() {

    var data : Map<String, Any>? = null
    var result : Result = Result()

    constructor(body : Map<String, Any?>) : this() {
        // A missing result keeps the empty Result, whose lateinit code is still uninitialized and
        // throws if read.
        if(body["result"] != null) result = Result(body["result"] as Map<String, Any>)
        if(body["data"] != null) data = body["data"] as Map<String, Any>
    }

    inner class Result() {
        lateinit var code : String
        private lateinit var error_Wording : String
        private var restorationFlag : Int? = null

        constructor(body : Map<String, Any?>) : this() {
            // String templates turn a missing key into the text "null" rather than leaving code
            // unset.
            code = "${body["code"]}"
            error_Wording = "${body["error_Wording"]}"
            if(body["restoration_flag"] != null) restorationFlag = "${body["restoration_flag"]}".toInt()
        }
    }

    companion object {

        // 成功
        const val STATUS_SUCCESS = 1000

        // 入力エラー
        const val STATUS_ERROR_PARAMETER = 2000

        const val STATUS_ERROR_LOGGED_IN = 2025

        // アプリ固有IDが未設定
        const val STATUS_ERROR_LOST_APP_ID = 2030

        // 有効期限切れ
        const val STATUS_ERROR_EXPIRE_CARD = 2602

        const val STATUS_ERROR_DECLINED_CARD = 2603

        // システムエラー発生
        const val STATUS_ERROR_ABNORMALITY = 3000

        // 継承中
        const val STATUS_ERROR_INHERITING = 4000

        // 継承済み
        const val STATUS_ERROR_INHERITED = 5000

        // アプリバージョン期限切れ(任意)
        const val STATUS_VERSION_ANY = 6000

        // アプリバージョン期限切れ(強制)
        const val STATUS_VERSION_FORCE = 7000

        // データベース接続エラー
        const val STATUS_ERROR_DATABASE = 8000

        // メンテナンス中
        const val STATUS_ERROR_MAINTENANCE = 9000
    }
}

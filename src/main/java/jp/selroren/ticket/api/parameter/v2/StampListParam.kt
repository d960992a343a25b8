package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * スタンプ一覧取得API用 request のオブジェクト. No code names a field of it, so it is sent with none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class StampListParam : Parameter2()

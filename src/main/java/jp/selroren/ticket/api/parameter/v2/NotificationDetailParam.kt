package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * お知らせ詳細取得API用 request のオブジェクト.
 *
 * @property message_key string お知らせメッセージのキー
 * @property message_type int お知らせの種類
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NotificationDetailParam : Parameter2() {
    /**
     * Both property names are sent as JSON keys unchanged.
     */
    var message_key: String? = null
    var message_type: Int? = null
}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * お知らせ開封通知API用 request のオブジェクト.
 *
 * @property message_key string お知らせメッセージのキー
 * @property message_type int お知らせの種類
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NotificationOpenedParam : Parameter2() {
    /**
     * Same keys as the detail request, sent as spelled here.
     */
    var message_key: String? = null
    var message_type: Int? = null
}

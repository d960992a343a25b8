package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * メール本登録API用 request のオブジェクト.
 *
 * @property confirm_code メール認証に利用する文字列
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MailConfirmParam : Parameter2() {
    /**
     * The property name is the JSON key, so keep its spelling.
     */
    var confirm_code: String? = null
}

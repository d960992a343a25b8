package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * メール仮登録API用 request のオブジェクト.
 *
 * @property mail_address string メールアドレス
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MailRegistrationParam : Parameter2() {
    /**
     * The snake_case property name is used as the JSON key.
     */
    var mail_address: String? = null
}

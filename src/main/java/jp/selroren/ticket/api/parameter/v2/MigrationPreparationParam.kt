package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * データ引き継ぎ準備API用 request のオブジェクト.
 *
 * @property login_type ログインタイプ
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class MigrationPreparationParam : Parameter2() {
    /**
     * The property name is the JSON key, so keep its spelling.
     */
    var login_type: String? = null
}

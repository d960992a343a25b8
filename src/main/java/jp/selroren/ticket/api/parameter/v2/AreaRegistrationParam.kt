package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 購読エリア登録API用 request のオブジェクト.
 *
 * @property area_code string エリア
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AreaRegistrationParam : Parameter2() {
    /**
     * The property name is the JSON key, so keep the snake_case spelling.
     */
    var area_code: String? = null
}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 展示会詳細取得API用 request のオブジェクト.
 *
 * @property exhibition_key string 展示会識別子
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExhibitionDetailParam : Parameter2() {
    /**
     * The property name is used directly as the JSON key.
     */
    var exhibition_key: String? = null
}

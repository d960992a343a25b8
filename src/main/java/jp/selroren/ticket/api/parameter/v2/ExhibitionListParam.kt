package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 展示会一覧取得API用 request のオブジェクト.
 *
 * @property sort_type int 並び替えの種類
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExhibitionListParam : Parameter2() {
    /**
     * Nullable, so it can be left unset. The name is the JSON key.
     */
    var sort_type: Int? = null
}

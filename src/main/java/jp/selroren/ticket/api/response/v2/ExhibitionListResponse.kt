/*
 * Wraps the "exhibitions" array of the list response. Jackson fills it from JSON, or the
 * constructor converts each raw map in order.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 展示会一覧レスポンス
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExhibitionListResponse() {
    /** 展示会 */
    @JsonProperty("exhibitions") var exhibitions: List<ExhibitionList>? = null

    /**
     * Each map goes through ExhibitionList's map constructor, so a map that cannot be converted
     * makes the whole call throw.
     */
    constructor(data: List<Map<String, Any?>>) : this() {
        exhibitions = data.map { ExhibitionList(it) }
    }
}

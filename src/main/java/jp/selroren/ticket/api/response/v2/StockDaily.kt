/*
 * Holds stock figures for one slot from startTime to endTime, filled by Jackson or copied from a
 * map.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class StockDaily() {
    @JsonProperty("stock_detail_key")
    var stockDetailKey: String? = null
    @JsonProperty("start_time")
    var startTime: String? = null
    @JsonProperty("end_time")
    var endTime: String? = null
    @JsonProperty("sales")
    var sales: Int? = null
    @JsonProperty("remaining")
    var remaining: Int? = null
    @JsonProperty("status")
    var status: Int? = null

    /**
     * The map is converted into a temporary StockDaily through the no-arg constructor, so keys
     * must be the snake_case names such as stock_detail_key. Unknown keys are dropped, and a null
     * result leaves all fields null.
     */
    constructor(map: Map<String, Any?>?) : this() {
        val converted = ObjectMapper().convertValue(map, StockDaily::class.java)
        converted?.let {
            stockDetailKey = it.stockDetailKey
            startTime = it.startTime
            endTime = it.endTime
            sales = it.sales
            remaining = it.remaining
            status = it.status
        }
    }
}

/*
 * Holds stock figures for one date, keyed by stockKey, filled by Jackson or copied from a map.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class StockMonthly() {
    @JsonProperty("stock_key")
    var stockKey: String? = null
    @JsonProperty("date")
    var date: String? = null
    @JsonProperty("total_sales")
    var totalSales: Int? = null
    @JsonProperty("remaining")
    var remaining: Int? = null
    @JsonProperty("status")
    var status: Int? = null

    /**
     * The map goes through a temporary StockMonthly, so its keys must be stock_key, date,
     * total_sales, remaining and status. Other keys are dropped, and if the conversion gives null
     * every field stays null.
     */
    constructor(map: Map<String, Any?>?) : this() {
        val converted = ObjectMapper().convertValue(map, StockMonthly::class.java)
        converted?.let {
            stockKey = it.stockKey
            date = it.date
            totalSales = it.totalSales
            remaining = it.remaining
            status = it.status
        }
    }
}

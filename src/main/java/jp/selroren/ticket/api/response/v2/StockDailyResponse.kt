/*
 * Turns a list of maps into StockDaily objects, one per map in the same order; an empty list gives
 * an empty stockDaily.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class StockDailyResponse() {
    var stockDaily: List<StockDaily>? = null

    constructor(data:List<Map<String,Any?>>) : this(){
        stockDaily = data.map {
            StockDaily(it)
        }
    }

}

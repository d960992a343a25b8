/*
 * Converts nested lists of maps into nested StockMonthly lists of the same shape: for example, 2
 * inner lists of 3 maps give 2 lists of 3 entries.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class StockMonthlyResponse(data:List<List<Map<String, Any?>>>) {
    var stockMonthly: List<List<StockMonthly>>? = data.map {
        it.map { map ->
            StockMonthly(map)
        }
    }

}

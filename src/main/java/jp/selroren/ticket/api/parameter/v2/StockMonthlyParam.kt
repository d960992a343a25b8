package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 月別在庫API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class StockMonthlyParam : Parameter2() {
    var exhibition_key: String? = null
    var start_date: String? = null
    var end_date: String? = null
}

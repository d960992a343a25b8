package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 日別在庫API用 request のオブジェクト. date is yyyy.MM.dd.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class StockDailyParam : Parameter2() {
    var exhibition_key: String? = null
    var date: String? = null
}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * チェックポイントQR確認API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class QrCodeCheckParam : Parameter2() {
    var qr_code: String? = null
}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 譲渡受取申請API用 request のオブジェクト.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TransferRequestParam : Parameter2() {
    var nick_name: String? = null
}

package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 譲渡先コード確認API用 request のオブジェクト. No caller sets a field yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TransferCheckCodeParam : Parameter2()

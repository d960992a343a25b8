package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 譲渡実行API用 request のオブジェクト. No caller sets a field yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TransferExecutionParam : Parameter2()

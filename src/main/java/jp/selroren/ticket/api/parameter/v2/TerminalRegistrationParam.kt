package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 端末登録API用 request のオブジェクト. Sent with no fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class TerminalRegistrationParam : Parameter2()

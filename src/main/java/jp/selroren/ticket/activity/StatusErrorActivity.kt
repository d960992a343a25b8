package jp.selroren.ticket.activity

/**
 * A screen that can deal with the app status codes the API reports (see ApiRequestV2.parseResponse2).
 * Fragments ask their host first and show the message themselves only when it returns false.
 */
interface StatusErrorActivity {
    fun handleStatusError(code: Int, message: String): Boolean
}

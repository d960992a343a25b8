package jp.selroren.ticket.util

/**
 * Glideの通信ログ出力
 */
class GlideLogger internal constructor(): gf.a_2.b_2 {

    override fun log(message: String) {
        // Receives every line from the interceptor set up in TicketGlideModule.
        hg.a_2.a.e("Glide").a(message)
    }
}

package jp.selroren.ticket.util

/**
 * Glideの通信ログ出力
 */
class GlideLogger internal constructor(): gf.a_2.b_2 {

    override fun log(message: String) {
        // Receives every line from the interceptor set up in TicketGlideModule.
        timber.log.Timber.tag("Glide").d(message)
    }
}

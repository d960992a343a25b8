/*
 * Sends each OkHttp logging-interceptor line to Timber at debug level, tagged Glide.
 */
package jp.selroren.ticket.util

/**
 * Glideの通信ログ出力
 */
class GlideLogger internal constructor(): okhttp3.logging.HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        timber.log.Timber.tag("Glide").d(message)
    }
}

/*
 * Configures Glide through its annotation-processed app module. GlideUrl images load as
 * InputStreams over an OkHttp client that carries a logging interceptor writing through
 * GlideLogger.
 */
package jp.selroren.ticket.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.InputStream

/**
 * チケット用Glide設定
 */
@GlideModule
class TicketGlideModule: AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Glideの通信ログ設定
        val clientBuilder = OkHttpClient.Builder()
        val logInterceptor = HttpLoggingInterceptor(GlideLogger())
        // At level NONE the interceptor logs nothing. Raising this level is what makes request
        // lines reach GlideLogger.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        clientBuilder.addInterceptor(logInterceptor)
        // replace removes Glide's default GlideUrl loaders, so every such load goes through this
        // client.
        registry.replace(GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(clientBuilder.build())
        )
    }
}

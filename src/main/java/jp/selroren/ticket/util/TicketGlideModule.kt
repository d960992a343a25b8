package jp.selroren.ticket.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import d2.a_2
import te.a0_2
import u1.h_2
import java.io.InputStream

/**
 * チケット用Glide設定
 */
@GlideModule
class TicketGlideModule: a_2() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Glideの通信ログ設定
        val clientBuilder = a0_2.a_2()
        // Built around GlideLogger. With the NONE value passed below, this interceptor sends it
        // nothing.
        val logInterceptor = gf.a_2(GlideLogger())
        logInterceptor.c(gf.a_2.a_3.NONE)
        clientBuilder.a(logInterceptor)
        // The loader is given the finished builder, so interceptors must be added before this
        // call.
        registry.r(h_2::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(clientBuilder.b())
        )
    }
}

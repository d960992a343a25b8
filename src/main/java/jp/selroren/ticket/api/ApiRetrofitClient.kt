package jp.selroren.ticket.api

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import jp.selroren.ticket.R
import jp.selroren.ticket.payment.PaymentService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit services. The base URLs are the string resources api_base_url and
 * payment_base_url; the system properties ticket.api.base and ticket.payment.base override them.
 */
object ApiRetrofitClient {
    /** Connect, read and write timeout in seconds of an ordinary call. */
    private const val DEFAULT_TIMEOUT = 5

    /**
     * timeout is in seconds; the card executions pass 10 to wait longer for the charge.
     */
    fun getJwtApiServiceV2(context: Context, timeout: Int = DEFAULT_TIMEOUT): JwtApiServiceV2 {
        val baseUrl = System.getProperty("ticket.api.base") ?: context.getString(R.string.api_base_url)
        return build(context, baseUrl, timeout).create(JwtApiServiceV2::class.java)
    }

    fun getPaymentService(context: Context): PaymentService {
        val baseUrl = System.getProperty("ticket.payment.base") ?: context.getString(R.string.payment_base_url)
        return build(context, baseUrl, DEFAULT_TIMEOUT).create(PaymentService::class.java)
    }

    private fun build(context: Context, baseUrl: String, timeout: Int): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
            .build()
        // Scalars first for the String bodies and replies, Jackson for the card-token reply.
        // Callbacks run on the main thread, as Retrofit does on a device.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JacksonConverterFactory.create())
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .build()
    }
}

/*
 * Verifies server-signed JWTs against an RSA public key shipped in the app's assets and turns
 * their claims into response objects. parseJWT works on the token set on an instance and reads
 * only its param claim. decode takes a token directly and maps the whole claim set to ResponseV2.
 * Both reload the key from assets on every call and return null when verification or conversion
 * fails.
 */
package jp.selroren.ticket.api.rest

import android.content.Context
import android.util.Base64
import com.auth0.android.jwt.JWT
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper
import io.jsonwebtoken.JwtException
import io.jsonwebtoken.Jwts
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import jp.selroren.ticket.R
import jp.selroren.ticket.api.response.BaseResponse
import jp.selroren.ticket.api.response.v2.ResponseV2

@JsonIgnoreProperties(ignoreUnknown = true)
class JwtResponse {

    /**
     * Unset until Jackson or a caller assigns it; parseJWT checks for this before using it.
     */
    lateinit var token: String

    fun parseJWT(session: Session, context: Context): BaseResponse? {
        if (! this::token.isInitialized) {
            return null
        }

        // The jjwt parse verifies the token and its result is discarded; the param claim is then
        // read again with the auth0 JWT decoder.
        return try {
            Jwts.parserBuilder()
                .setSigningKey(getPublicKey(context))
                .build().parseClaimsJws(token)
            val jwt = JWT(token)
            val param = jwt.getClaim("param")
            param.asObject(BaseResponse::class.java)

        } catch (e: JwtException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: GeneralSecurityException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        @Throws(IOException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        private fun getPublicKey(context: Context): PublicKey {
            // 公開鍵を読め込む
            val pk = context.assets.open(context.getString(R.string.server_key_public))
                .bufferedReader().use { it.readText() }
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
            val pkData = Base64.decode(pk, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(pkData)
            return KeyFactory.getInstance("RSA").generatePublic(keySpec)
        }

        /**
         * Any exception, including a failed signature check or a claim set Jackson cannot map,
         * becomes null after its stack trace is printed.
         */
        fun decode(context: Context, token: String): ResponseV2? {
            return try {
                val pk =  getPublicKey(context)
                val body = Jwts.parserBuilder()
                    .setSigningKey(pk)
                    .build().parseClaimsJws(token).body
                val data = body.toMap()
                val mapper =  ObjectMapper()
                mapper.convertValue(data, ResponseV2::class.java).apply {
                    dump()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}

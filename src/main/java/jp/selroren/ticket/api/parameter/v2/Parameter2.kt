package jp.selroren.ticket.api.parameter.v2

import android.content.Context
import android.util.Base64
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date
import jp.selroren.ticket.R
import jp.selroren.ticket.api.parameter.BaseMapper
import jp.selroren.ticket.api.rest.JwtHeader

/**
 * Base of every request parameter. The request body is the parameter signed as a JWT.
 */
abstract class Parameter2 : BaseMapper() {

    /**
     * Signs mapParameters(this) as top-level claims, plus iat, with the header of JwtHeader and the
     * app's RSA private key. Returns null when the key cannot be read or the claims cannot be signed.
     */
    fun createToken(context: Context): String? {
        return try {
            val header = JwtHeader()
            Jwts.builder()
                .setHeaderParams(mapParameters(header))
                .addClaims(mapParameters(this))
                .setIssuedAt(Date())
                .signWith(getPrivateKey(context), SignatureAlgorithm.forName(header.alg))
                .compact()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Read from assets on every call, like JwtResponse's public key: PEM markers stripped, the rest
     * a PKCS#8 RSA private key.
     */
    private fun getPrivateKey(context: Context): PrivateKey {
        val pk = context.assets.open(context.getString(R.string.app_key_private))
            .bufferedReader().use { it.readText() }
            .replace("-----BEGIN PRIVATE KEY-----", "")
            .replace("-----END PRIVATE KEY-----", "")
        val keySpec = PKCS8EncodedKeySpec(Base64.decode(pk, Base64.DEFAULT))
        return KeyFactory.getInstance("RSA").generatePrivate(keySpec)
    }
}

/*
 * Serializes the card to JSON with Jackson, encrypts it with an RSA public key and encodes the
 * cipher text for a form body.
 */
package jp.selroren.ticket.payment.model

import android.util.Base64
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.databind.ObjectMapper
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

@JsonIgnoreProperties(ignoreUnknown = true)
class CreditCard {
    var holderName: String? = null
    var cardNo: String? = null
    var expire: String? = null
    var securityCode: String? = null
    var tokenNumber = "1"

    // MARK: - 暗号化
    fun encrypt(encodedKey: String): String {
        // Each property becomes a JSON field, including tokenNumber with its default "1".
        val json = ObjectMapper().writeValueAsString(this)
        val pubKey = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(encodedKey.toByteArray(Charsets.UTF_8), Base64.DEFAULT)))

        // PKCS#1 padding caps the plaintext at the key size minus 11 bytes, e.g. 245 bytes of JSON
        // for a 2048-bit key.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, pubKey)
        // One padded Base64 line, then URL encoded.
        return URLEncoder.encode(
                Base64.encodeToString(cipher.doFinal(json.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP),
                "utf-8"
        )
    }
}

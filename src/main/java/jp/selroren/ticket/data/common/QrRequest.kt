/*
 * Holds ticket request fields that Jackson maps to snake_case JSON keys. encode serializes them
 * via the inherited toJson, encrypts the UTF-8 bytes, and Base64-encodes the ciphertext into a
 * single string.
 */
package jp.selroren.ticket.data.common

import android.util.Base64
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import logging.Logger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import jp.selroren.ticket.api.parameter.BaseMapper

@JsonIgnoreProperties(ignoreUnknown = true)
class QrRequest : BaseMapper() {
    @JsonProperty("exhibition_key")
    var exhibitionKey: String? = null

    @JsonProperty("device_id")
    var deviceId: String? = null

    @JsonProperty("purchased_ticket_keys")
    var purchasedTicketKeys: List<String>? = null

    @JsonProperty("stock_detail_key")
    var stockDetailKey: String? = null

    @JsonProperty("language")
    var language: String? = null

    /**
     * Defaults to 0 when the caller never sets it.
     */
    @JsonProperty("generated_unix_time")
    var generatedTime: Long = 0

    @JsonProperty("set_ticket_pair_keys")
    var setTicketPairKeys: List<String>? = null

    // Encrypts this request's JSON with AES/CBC and returns it Base64-encoded
    fun encode(encryptKey: String?): String? {
        // The key is the raw UTF-8 bytes of encryptKey, so AES needs it to be 16, 24 or 32 bytes.
        // A null or empty key makes SecretKeySpec throw, and another length makes init throw.
        val secretKey = SecretKeySpec(encryptKey?.toByteArray(Charsets.UTF_8), "AES")
        val iv = IvParameterSpec("RiQuSbChpXuycu29".toByteArray(Charsets.UTF_8))
        // PKCS7 padding lets JSON of any length be encrypted in CBC mode.
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
        val jsonStr = toJson()
        Logger.instance.log(jsonStr)
        val jsonParams = jsonStr.toByteArray(Charsets.UTF_8)
        val byteEncryptValue = cipher.doFinal(jsonParams)
        // NO_WRAP keeps the output on one line with no inserted newlines.
        return Base64.encodeToString(byteEncryptValue, Base64.NO_WRAP)
    }
}

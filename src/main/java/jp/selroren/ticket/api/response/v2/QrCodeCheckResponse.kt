/*
 * Models a QR code check result: language ID, title, detail text and image path. It is built
 * either from a raw JSON map, which Jackson converts into a fresh instance whose four fields are
 * copied onto this one, or from a Parcel when Android passes it between components. All four
 * fields are strings, so both parcel directions use readString and writeString in one fixed order.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * QRコードチェックレスポンス
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class QrCodeCheckResponse() : Parcelable {

    /**
     * Jackson builds the converted copy through the no-arg constructor; if conversion yields
     * nothing, the fields stay null.
     */
    constructor(data: Map<String, Any>?) : this() {

        val converted = ObjectMapper().convertValue(data, QrCodeCheckResponse::class.java)

        converted?.let {
            this.languageId = it.languageId
            this.title = it.title
            this.detail = it.detail
            this.imagePath = it.imagePath
        }

    }

    @JsonProperty("language_id")
    var languageId: String? = null

    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("detail")
    var detail: String? = null

    @JsonProperty("image_path")
    var imagePath: String? = null

    /**
     * Reads must follow the order of writeToParcel, since Parcel values are positional; a null
     * string written there reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        languageId = parcel.readString()
        title = parcel.readString()
        detail = parcel.readString()
        imagePath = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(languageId)
        parcel.writeString(title)
        parcel.writeString(detail)
        parcel.writeString(imagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR field to rebuild QrCodeCheckResponse objects and arrays
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<QrCodeCheckResponse> {
        override fun createFromParcel(parcel: Parcel): QrCodeCheckResponse {
            return QrCodeCheckResponse(parcel)
        }

        override fun newArray(size: Int): Array<QrCodeCheckResponse?> {
            return arrayOfNulls(size)
        }
    }

}

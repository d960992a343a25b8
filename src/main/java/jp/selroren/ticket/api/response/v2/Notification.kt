/*
 * Represents one entry of the notification list, with its key, title, link, opened flag, type code
 * and date string. It can be built two ways: from a raw JSON map, which Jackson converts into a
 * fresh instance whose six fields are copied onto this one, or from a Parcel when Android passes
 * it between components. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@Suppress("MemberVisibilityCanBePrivate")
@JsonIgnoreProperties(ignoreUnknown = true)
class Notification() : Parcelable {

    /**
     * The map type allows null values, so entries of a JSON list with null members can be passed
     * in directly; such keys simply leave their fields null.
     */
    constructor(data: Map<String, Any?>?) : this() {

        val converted = ObjectMapper().convertValue(data, Notification::class.java)

        converted?.let {
            this.messageKey = it.messageKey
            this.title = it.title
            this.url = it.url
            this.isOpened = it.isOpened
            this.messageType = it.messageType
            this.date = it.date
        }

    }

    @JsonProperty("message_key")
    var messageKey: String? = null

    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("url")
    var url: String? = null

    @JsonProperty("is_opened")
    var isOpened: Boolean? = null

    @JsonProperty("message_type")
    var messageType: Int? = null

    @JsonProperty("date")
    var date: String? = null

    /**
     * Parcel reads are positional, so each line takes the slot written by the matching line of
     * writeToParcel. isOpened and messageType use readValue with a safe cast, so a written null
     * comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        messageKey = parcel.readString()
        title = parcel.readString()
        url = parcel.readString()
        isOpened = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        messageType = parcel.readValue(Int::class.java.classLoader) as? Int
        date = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageKey)
        parcel.writeString(title)
        parcel.writeString(url)
        // writeValue keeps null apart from false or 0, which the paired readValue calls rely on.
        parcel.writeValue(isOpened)
        parcel.writeValue(messageType)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the static field named CREATOR when rebuilding
     * Notification objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(parcel)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Carries a ticket's transfer details, a nickname and a number, and can be filled by Jackson or
 * sent through a Parcel.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Transfer() : Parcelable {
    @JsonProperty("nick_name")
    var nickName: String? = null

    /**
     * The JSON key receipt_number fills this property, so the wire name and the Kotlin name
     * differ.
     */
    @JsonProperty("receipt_number")
    var recipientNo: String? = null

    /**
     * Reads the two strings in the order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        nickName = parcel.readString()
        recipientNo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickName)
        parcel.writeString(recipientNo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transfer> {
        override fun createFromParcel(parcel: Parcel): Transfer {
            return Transfer(parcel)
        }

        override fun newArray(size: Int): Array<Transfer?> {
            return arrayOfNulls(size)
        }
    }
}

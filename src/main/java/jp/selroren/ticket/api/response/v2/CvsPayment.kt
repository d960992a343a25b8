/*
 * Holds a payment record that Jackson fills from snake_case JSON keys, and carries it between
 * Android components as a Parcelable. Every field is a nullable String, so keys missing from the
 * response stay null. The parcel constructor must read the eight values in exactly the order
 * writeToParcel writes them. A new field therefore has to be added to both methods at the same
 * position.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys in the response are skipped instead of failing the whole decode.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CvsPayment() : Parcelable {
    @JsonProperty("payment_deadline")
    var paymentDeadline: String? = null

    @JsonProperty("reservation_key")
    var reservationKey: String? = null

    @JsonProperty("cvs_text1")
    var cvsText1: String? = null

    @JsonProperty("cvs_text2")
    var cvsText2: String? = null

    @JsonProperty("cvs_number1")
    var cvsNumber1: String? = null

    @JsonProperty("cvs_number2")
    var cvsNumber2: String? = null

    @JsonProperty("cvs_url")
    var cvsUrl: String? = null

    @JsonProperty("cvs_name")
    var cvsName: String? = null

    /**
     * Reads positionally; swapping any two lines here or in writeToParcel silently puts later
     * values into the wrong fields. Fields written as null come back as null from readString.
     */
    constructor(parcel: Parcel) : this() {
        paymentDeadline = parcel.readString()
        reservationKey = parcel.readString()
        cvsText1 = parcel.readString()
        cvsText2 = parcel.readString()
        cvsNumber1 = parcel.readString()
        cvsNumber2 = parcel.readString()
        cvsUrl = parcel.readString()
        cvsName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentDeadline)
        parcel.writeString(reservationKey)
        parcel.writeString(cvsText1)
        parcel.writeString(cvsText2)
        parcel.writeString(cvsNumber1)
        parcel.writeString(cvsNumber2)
        parcel.writeString(cvsUrl)
        parcel.writeString(cvsName)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the static CREATOR field to rebuild instances, and naming the companion object
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<CvsPayment> {
        override fun createFromParcel(parcel: Parcel): CvsPayment {
            return CvsPayment(parcel)
        }

        override fun newArray(size: Int): Array<CvsPayment?> {
            return arrayOfNulls(size)
        }
    }
}

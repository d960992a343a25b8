/*
 * Carries four optional button flags that Jackson fills from snake_case keys and that pass between
 * Android components as a Parcelable. The parcel constructor reads the values in the same order
 * writeToParcel writes them, so a new field must be added to both at the same position.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ButtonControl() : Parcelable {

    @JsonProperty("show_reservation_change")
    var showReservationChange : Boolean? = null
    @JsonProperty("show_purchase_calender")
    var showPurchaseCalender : Boolean? = null
    @JsonProperty("show_purchase_number")
    var showPurchaseNumber : Boolean? = null
    @JsonProperty("show_cvs_payment")
    var showCvsPayment : Boolean? = null

    constructor(parcel: Parcel) : this() {
        // readValue and writeValue keep null, so an absent flag stays null after the round trip
        // instead of becoming false.
        showReservationChange = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showPurchaseCalender = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showPurchaseNumber = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showCvsPayment = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(showReservationChange)
        parcel.writeValue(showPurchaseCalender)
        parcel.writeValue(showPurchaseNumber)
        parcel.writeValue(showCvsPayment)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name Android looks up to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ButtonControl> {
        override fun createFromParcel(parcel: Parcel): ButtonControl {
            return ButtonControl(parcel)
        }

        override fun newArray(size: Int): Array<ButtonControl?> {
            return arrayOfNulls(size)
        }
    }
}

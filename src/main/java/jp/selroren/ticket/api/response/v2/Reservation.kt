/*
 * Holds one reservation as Jackson reads it from snake_case JSON, skipping unknown keys, and moves
 * it between Android components as a Parcelable. The Parcel constructor and writeToParcel carry
 * the seven fields in one fixed order. The copy constructor builds a new list of cloned
 * TicketDetails, while clone() shares the list.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Reservation() : Parcelable, Cloneable {
    /**
     * 日付
     */
    @JsonProperty("admission_date")
    var admissionDate: String? = null

    /**
     * 入場可能時間(開始時間)
     */
    @JsonProperty("assign_start_time")
    var assignStartTime: String? = null

    /**
     * 入場可能時間(終了時間)
     */
    @JsonProperty("assign_end_time")
    var assignEndTime: String? = null

    @JsonProperty("ticket_details")
    var ticketDetails: List<TicketDetails>? = null

    @JsonProperty("is_transfer")
    var transferred: Boolean? = null

    /**
     * 予约キー
     */
    @JsonProperty("reservation_key")
    var reservationKey: String? = null

    @JsonProperty("encrypt_key")
    var encryptKey: String? = null

    /**
     * Reads in exactly the order writeToParcel writes; changing the order on one side only shifts
     * every later read.
     */
    constructor(parcel: Parcel) : this() {
        admissionDate = parcel.readString()
        assignStartTime = parcel.readString()
        assignEndTime = parcel.readString()
        // Pairs with writeTypedList: a null list comes back null, otherwise a new ArrayList built
        // with TicketDetails.CREATOR.
        ticketDetails = parcel.createTypedArrayList(TicketDetails.CREATOR)
        // writeValue boxes the nullable Boolean, so null round-trips as null.
        transferred = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reservationKey = parcel.readString()
        encryptKey = parcel.readString()
    }

    /**
     * Copies [src], cloning each of its ticket details.
     */
    constructor(src: Reservation?) : this() {
        admissionDate = src?.admissionDate
        assignStartTime = src?.assignStartTime
        assignEndTime = src?.assignEndTime
        // ticketDetails is never null after this copy. A null [src] or a null list both give an
        // empty list.
        ticketDetails = ArrayList<TicketDetails>().also { list ->
            src?.ticketDetails?.forEach {
                // TicketDetails.clone is shallow, so each copy still shares its string lists with
                // the source detail.
                list.add(it.clone())
            }
        }
        transferred = src?.transferred
        reservationKey = src?.reservationKey
        encryptKey = src?.encryptKey
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(admissionDate)
        parcel.writeString(assignStartTime)
        parcel.writeString(assignEndTime)
        parcel.writeTypedList(ticketDetails)
        parcel.writeValue(transferred)
        parcel.writeString(reservationKey)
        parcel.writeString(encryptKey)
    }

    /**
     * Object.clone is shallow: the result refers to the same ticketDetails list and the same
     * details. Because the class is Cloneable, this never throws.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Reservation {
        return super.clone() as Reservation
    }

    companion object CREATOR : Parcelable.Creator<Reservation> {
        override fun createFromParcel(parcel: Parcel): Reservation {
            return Reservation(parcel)
        }

        override fun newArray(size: Int): Array<Reservation?> {
            return arrayOfNulls(size)
        }
    }

}

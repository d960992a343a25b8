/*
 * Holds the exhibition name, date and admission window of a set ticket, filled by Jackson from
 * snake_case keys and passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel carry the four strings in one fixed order, which must stay the same on both
 * sides. Unlike most classes in this package it has no ignoreUnknown setting, so with Jackson's
 * default settings an unknown key fails deserialization.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

class ReservationSetTicket() : Parcelable {
    /**
     * 展覧会名
     */
    @JsonProperty("exhibition_name")
    var exhibitionName: String? = null

    /**
     * 日付
     */
    @JsonProperty("admission_date")
    var admissionDate: String? = null

    /**
     * 入場可能時間（開始時間）
     */
    @JsonProperty("assign_start_time")
    var assignStartTime: String? = null

    /**
     * 入場可能時間（終了時間）
     */
    @JsonProperty("assign_end_time")
    var assignEndTime: String? = null

    constructor(parcel: Parcel) : this() {
        exhibitionName = parcel.readString()
        admissionDate = parcel.readString()
        assignStartTime = parcel.readString()
        assignEndTime = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exhibitionName)
        parcel.writeString(admissionDate)
        parcel.writeString(assignStartTime)
        parcel.writeString(assignEndTime)
    }

    companion object CREATOR : Parcelable.Creator<ReservationSetTicket> {
        override fun createFromParcel(parcel: Parcel): ReservationSetTicket {
            return ReservationSetTicket(parcel)
        }

        override fun newArray(size: Int): Array<ReservationSetTicket?> {
            return arrayOfNulls(size)
        }
    }

}

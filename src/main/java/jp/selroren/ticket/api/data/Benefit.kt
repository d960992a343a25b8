/*
 * Holds one exhibition's details and its optional sales list, and is filled either from a decoded
 * response map or from a Parcel so it can be passed between Android components. The map
 * constructor copies each string field. writeToParcel and the Parcel constructor must keep the
 * same field order, because a Parcel is read back by position.
 */
package jp.selroren.ticket.api.data

import android.os.Parcel
import android.os.Parcelable

class Benefit(): Parcelable {

    lateinit var exhibitionId: String
    lateinit var name: String
    lateinit var place: String
    lateinit var periodFrom: String
    lateinit var periodTo: String
    lateinit var posterImageUrl: String
    lateinit var adImageUrl: String
    lateinit var ticketImageUrl: String
    lateinit var telNo: String
    lateinit var organizer: String
    lateinit var detail: String
    lateinit var exhibitionUrl: String
    var ticketDetail: String = ""
    var sales: List<SalesTicket>? = null

    /**
     * Each required key is turned into text with toString(), so a missing key or null value
     * becomes the text "null" rather than failing, and every lateinit field ends up set.
     */
    constructor(response: Map<String, Any>) : this() {
        exhibitionId = response["exhibition_id"].toString()
        name = response["exhibition_name"].toString()
        place = response["exhibition_place"].toString()
        periodFrom = response["exhibition_period_from"].toString()
        periodTo = response["exhibition_period_to"].toString()
        posterImageUrl = response["poster_url"].toString()
        adImageUrl = response["ad_url"].toString()
        ticketImageUrl = response["ticket_url"].toString()
        telNo = response["exhibition_telno"].toString()
        organizer = response["exhibition_organizer"].toString()
        detail = response["exhibition_detail"].toString()
        exhibitionUrl = response["exhibition_url"].toString()
        // ticketDetail stays empty when the key is absent.
        if (response.get("ticket_detail") != null) ticketDetail = response["ticket_detail"].toString()

        // The sales value must be a list of maps, and any other shape makes the cast throw
        // ClassCastException. A missing key leaves sales null.
        if (response.get("sales") != null)
            @Suppress("UNCHECKED_CAST")
            sales = (response["sales"] as List<Map<String, Any>>).map { SalesTicket(it) }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and each !! throws if a
     * string comes back null.
     */
    constructor(p: Parcel) : this() {
        exhibitionId = p.readString()!!
        name = p.readString()!!
        place = p.readString()!!
        periodFrom = p.readString()!!
        periodTo = p.readString()!!
        posterImageUrl = p.readString()!!
        adImageUrl = p.readString()!!
        ticketImageUrl = p.readString()!!
        telNo = p.readString()!!
        organizer = p.readString()!!
        detail = p.readString()!!
        exhibitionUrl = p.readString()!!
        ticketDetail = p.readString()!!

        // A null sales list written by writeTypedList comes back null here, so the difference
        // between null and empty survives the round trip.
        sales = p.createTypedArrayList<SalesTicket>(SalesTicket.CREATOR)
    }

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(exhibitionId)
        p.writeString(name)
        p.writeString(place)
        p.writeString(periodFrom)
        p.writeString(periodTo)
        p.writeString(posterImageUrl)
        p.writeString(adImageUrl)
        p.writeString(ticketImageUrl)
        p.writeString(telNo)
        p.writeString(organizer)
        p.writeString(detail)
        p.writeString(exhibitionUrl)
        p.writeString(ticketDetail)
        p.writeTypedList(sales)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild it from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Benefit> {
        override fun createFromParcel(parcel: Parcel): Benefit = Benefit(parcel)
        override fun newArray(size: Int): Array<Benefit?> = arrayOfNulls(size)
    }
}

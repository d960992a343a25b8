/*
 * Parcelable per-ticket-type count model, built either from an API TicketDetails or from a Parcel.
 * writeToParcel and the Parcel constructor read and write the same fields in the same order.
 * selectedTicketKeys turns the user's selectedCount into the matching ticket keys.
 */
package jp.selroren.ticket.data.common

import android.os.Parcel
import android.os.Parcelable
import jp.selroren.ticket.api.response.v2.TicketDetails

class TicketCount() : Parcelable {
    var ticketKind = 0
    var ticketName: String? = ""
    var ticketCode: String? = ""
    var ticketCodes: List<String>? = null
    var setTicketPairKeys: List<String>? = null
    var price = 0
    var selectedCount = 0
    var numberOfTickets = 0
    var usedCount = 0
    var ticketKeys: List<String>? = null
    var note: String? = null
    var transferred: Boolean? = null
    var refundable: Boolean? = null

    /**
     * Copies each source list into a new ArrayList, so a null source list becomes empty rather
     * than null. ticketKind, ticketCode, usedCount, note and refundable keep their defaults. Null
     * numberOfTickets or price become 0.
     */
    constructor(tickets: TicketDetails) : this() {
        selectedCount = 0
        numberOfTickets = tickets.numberOfTickets ?: 0
        ticketName = tickets.ticketName ?: ""
        price = tickets.price ?: 0
        ticketCodes = ArrayList()
        // The cast holds because the field was just assigned an ArrayList.
        tickets.ticketCodes?.forEach { (ticketCodes as ArrayList<String>).add(it) }
        setTicketPairKeys = ArrayList()
        tickets.setTicketPairKeys?.forEach { (setTicketPairKeys as ArrayList<String>).add(it) }
        ticketKeys = ArrayList()
        tickets.ticketKeys?.forEach { (ticketKeys as ArrayList<String>).add(it) }
        transferred = tickets.transferred
    }

    // The first selectedCount entries of ticketKeys
    val selectedTicketKeys: List<String>
        get() {
            val selectedKeys = ArrayList<String>()
            // Yields an empty list when selectedCount is 0 or negative, or when ticketCodes is
            // null. Otherwise ticketKeys must hold at least selectedCount entries: with
            // selectedCount 2 and keys [a, b, c] it returns [a, b], but with only [a] it throws.
            if (ticketCodes != null && selectedCount > 0) {
                for (i in 0 until selectedCount) {
                    selectedKeys.add(this.ticketKeys!![i])
                }
            }
            return selectedKeys
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the Parcel constructor exactly, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ticketKind)
        parcel.writeString(ticketName)
        parcel.writeString(ticketCode)
        parcel.writeStringList(ticketCodes)
        parcel.writeStringList(setTicketPairKeys)
        parcel.writeInt(price)
        parcel.writeInt(selectedCount)
        parcel.writeInt(numberOfTickets)
        parcel.writeInt(usedCount)
        parcel.writeStringList(ticketKeys)
        parcel.writeString(note)
        // writeValue is used for the nullable Booleans so that null survives the round trip.
        parcel.writeValue(transferred)
        parcel.writeValue(refundable)
    }

    constructor(parcel: Parcel) : this() {
        ticketKind = parcel.readInt()
        ticketName = parcel.readString()
        ticketCode = parcel.readString()
        ticketCodes = parcel.createStringArrayList()
        setTicketPairKeys = parcel.createStringArrayList()
        price = parcel.readInt()
        selectedCount = parcel.readInt()
        numberOfTickets = parcel.readInt()
        usedCount = parcel.readInt()
        ticketKeys = parcel.createStringArrayList()
        note = parcel.readString()
        // A stored null comes back as null through the safe cast.
        transferred = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        refundable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TicketCount> {
        override fun createFromParcel(parcel: Parcel): TicketCount {
            return TicketCount(parcel)
        }

        override fun newArray(size: Int): Array<TicketCount?> {
            return arrayOfNulls(size)
        }
    }
}

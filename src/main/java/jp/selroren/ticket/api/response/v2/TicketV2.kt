/*
 * Holds one ticket record from the v2 API and moves it between two forms: Jackson fills it from a
 * decoded JSON map, and an Android Parcel carries it between components. The map constructor lets
 * Jackson build a temporary instance and then copies its ten fields across. writeToParcel and the
 * Parcel constructor must handle those fields in the same order. The copy constructor shares every
 * nested object with its source except reservation, which goes through Reservation's own
 * constructor.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Keys that match no property are skipped instead of making the conversion fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class TicketV2() : Parcelable {

    @JsonProperty("stock_detail_key")
    var stockDetailKey: String? = null

    @JsonProperty("set_ticket_pair_key")
    var setTicketPairKey: String? = null

    @JsonProperty("exhibition")
    var exhibition: ExhibitionDetail? = null

    @JsonProperty("reservation")
    var reservation: Reservation? = null

    @JsonProperty("reservation_set_tickets")
    var reservationSetTickets: List<ReservationSetTicket>? = null

    @JsonProperty("cvs_payment")
    var cvsPayment: CvsPayment? = null

    @JsonProperty("transfer")
    var transfer: Transfer? = null

    @JsonProperty("tickets")
    var tickets: List<ExhibitionTicket>? = null

    @JsonProperty("button_control")
    var buttonControl: ButtonControl? = null

    /**
     * The companion defines named values 1 to 6 for this field; it stays null when the key is
     * absent or null in the source.
     */
    @JsonProperty("ticket_type")
    var ticketType: Int? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later field. Each nested type is read with its own class loader so
     * that its CREATOR can be found.
     */
    constructor(parcel: Parcel) : this() {
        stockDetailKey = parcel.readString()
        setTicketPairKey = parcel.readString()
        exhibition = parcel.readParcelable(ExhibitionDetail::class.java.classLoader)
        reservation = parcel.readParcelable(Reservation::class.java.classLoader)
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // survives the round trip as null rather than as an empty list.
        reservationSetTickets = parcel.createTypedArrayList(ReservationSetTicket)
        cvsPayment = parcel.readParcelable(CvsPayment::class.java.classLoader)
        transfer = parcel.readParcelable(Transfer::class.java.classLoader)
        tickets = parcel.createTypedArrayList(ExhibitionTicket)
        buttonControl = parcel.readParcelable(ButtonControl::class.java.classLoader)
        // readValue yields a boxed Integer or null, and the safe cast keeps null for a ticket that
        // has no type.
        ticketType = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Converting through Jackson applies the same JsonProperty names and the same skipping of
     * unknown keys as parsing JSON directly. A null map converts to null, which leaves every field
     * null.
     */
    constructor(src: Map<String, Any?>?) : this() {
        val mapper =  ObjectMapper()
        val record = mapper.convertValue(src, TicketV2::class.java)
        if (record != null) {
            this.stockDetailKey     = record.stockDetailKey
            this.setTicketPairKey   = record.setTicketPairKey
            this.exhibition         = record.exhibition
            this.reservation        = record.reservation
            this.reservationSetTickets = record.reservationSetTickets
            this.cvsPayment         = record.cvsPayment
            this.transfer           = record.transfer
            this.tickets            = record.tickets
            this.buttonControl      = record.buttonControl
            this.ticketType         = record.ticketType
        }
    }

    /**
     * All fields other than reservation, including both lists, are the same references as in src,
     * so a change to a nested object made through one ticket is visible through the other.
     */
    constructor(src: TicketV2) : this() {
        stockDetailKey          = src.stockDetailKey
        setTicketPairKey        = src.setTicketPairKey
        exhibition              = src.exhibition
        reservation             = Reservation(src.reservation)
        reservationSetTickets   = src.reservationSetTickets
        cvsPayment              = src.cvsPayment
        transfer                = src.transfer
        tickets                 = src.tickets
        buttonControl           = src.buttonControl
        ticketType              = src.ticketType
    }

    /**
     * writeValue is used for ticketType because writeInt cannot carry null; it writes a type tag
     * before the value, which readValue relies on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockDetailKey)
        parcel.writeString(setTicketPairKey)
        parcel.writeParcelable(exhibition, flags)
        parcel.writeParcelable(reservation, flags)
        parcel.writeTypedList(reservationSetTickets)
        parcel.writeParcelable(cvsPayment, flags)
        parcel.writeParcelable(transfer, flags)
        parcel.writeTypedList(tickets)
        parcel.writeParcelable(buttonControl, flags)
        parcel.writeValue(ticketType)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it; it also holds the ticket type
     * constants.
     */
    companion object CREATOR : Parcelable.Creator<TicketV2> {
        const val TICKET_TYPE_RESERVED = 1
        const val TICKET_TYPE_CVS_RESERVED = 2
        const val TICKET_TYPE_USED = 3
        const val TICKET_TYPE_INVALID = 4
        const val TICKET_TYPE_CVS_INVALID = 5
        const val TICKET_TYPE_TRANSFERRED = 6

        override fun createFromParcel(parcel: Parcel): TicketV2 {
            return TicketV2(parcel)
        }

        override fun newArray(size: Int): Array<TicketV2?> {
            return arrayOfNulls(size)
        }
    }
}

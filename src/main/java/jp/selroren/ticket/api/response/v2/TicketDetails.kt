/*
 * Holds one ticket line: name, count, price, and lists of codes, keys, set pair keys and admission
 * dates. Jackson fills it from snake_case JSON, skipping unknown keys. It travels between Android
 * components as a Parcelable whose constructor reads the nine fields in the order writeToParcel
 * writes them. The Reservation copy constructor calls clone() on each detail.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TicketDetails() : Parcelable, Cloneable {
    /**
     * チケット名
     */
    @JsonProperty("ticket_name")
    var ticketName: String? = null

    /**
     * 枚数
     */
    @JsonProperty("number_of_tickets")
    var numberOfTickets: Int? = null

    /**
     * チケットコード
     */
    @JsonProperty("ticket_codes")
    var ticketCodes: List<String>? = null

    @JsonProperty("purchased_ticket_keys")
    var ticketKeys: List<String>? = null

    /**	セットチケットコード	*/
    @JsonProperty("set_ticket_pair_keys")
    var setTicketPairKeys: List<String>? = null

    /**
     * 日付
     */
    @JsonProperty("admission_dates")
    var admissionDates: List<String>? = null

    @JsonProperty("price")
    var price: Int? = null

    @JsonProperty("ticket_key")
    var ticketKey: String? = null

    @JsonProperty("is_transfer")
    var transferred: Boolean? = null

    constructor(parcel: Parcel) : this() {
        ticketName = parcel.readString()
        // readValue returns the boxed value that writeValue stored, so a null count stays null;
        // as? gives null for any other type.
        numberOfTickets = parcel.readValue(Int::class.java.classLoader) as? Int
        // createStringArrayList returns null for a list written as null, otherwise a new ArrayList
        // of the strings.
        ticketCodes = parcel.createStringArrayList()
        ticketKeys = parcel.createStringArrayList()
        setTicketPairKeys = parcel.createStringArrayList()
        admissionDates = parcel.createStringArrayList()
        price = parcel.readValue(Int::class.java.classLoader) as? Int
        ticketKey = parcel.readString()
        transferred = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketName)
        parcel.writeValue(numberOfTickets)
        parcel.writeStringList(ticketCodes)
        parcel.writeStringList(ticketKeys)
        parcel.writeStringList(setTicketPairKeys)
        parcel.writeStringList(admissionDates)
        parcel.writeValue(price)
        parcel.writeString(ticketKey)
        parcel.writeValue(transferred)
    }

    /**
     * Object.clone copies field references, so the clone shares all four string lists with this
     * object; to keep copies apart, replace a list on one of them rather than changing its
     * contents.
     */
    public override fun clone(): TicketDetails {
        return super.clone() as TicketDetails
    }

    companion object CREATOR : Parcelable.Creator<TicketDetails> {
        override fun createFromParcel(parcel: Parcel): TicketDetails {
            return TicketDetails(parcel)
        }

        override fun newArray(size: Int): Array<TicketDetails?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Holds one exhibition ticket entry with its sale window, price, sales limit and stock flags,
 * filled by Jackson from snake_case JSON keys and passed between Android components as a
 * Parcelable. Jackson builds it through the no-arg constructor and ignores unknown keys;
 * transferred has no key annotation, so Jackson matches it by its own name. Parcelling is
 * positional, so the Parcel constructor must read the nine fields in exactly the order
 * writeToParcel writes them.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Suppress("MemberVisibilityCanPrivate")
class ExhibitionTicket() : Parcelable {
    @JsonProperty("ticket_key")
    var ticketKey:String? = null
    @JsonProperty("is_sales_status")
    var isSalesStatus:Boolean? = null
    @JsonProperty("is_consume_inventory")
    var isConsumeInventory:Boolean? = null
    @JsonProperty("sales_start_date")
    var salesStartDate:String? = null
    @JsonProperty("sales_end_date")
    var salesEndDate:String? = null
    @JsonProperty("price")
    var price:Int? = null
    @JsonProperty("ticket_name")
    var ticketName:String? = null
    @JsonProperty("max_sales")
    var maxSales:Int? = null
    var transferred: Boolean = false

    /**
     * Parcel values carry no names, so each read takes the next slot written by writeToParcel. The
     * nullable Boolean and Int fields go through readValue, so a written null comes back as null,
     * and the safe cast yields null instead of throwing on an unexpected type.
     */
    constructor(parcel: Parcel) : this() {
        ticketKey = parcel.readString()
        isSalesStatus = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isConsumeInventory = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        salesStartDate = parcel.readString()
        salesEndDate = parcel.readString()
        price = parcel.readValue(Int::class.java.classLoader) as? Int
        ticketName = parcel.readString()
        maxSales = parcel.readValue(Int::class.java.classLoader) as? Int
        // transferred is non-null, so it travels as one byte: true is written as 1 and false as 0,
        // and any non-zero byte reads back as true.
        transferred = parcel.readByte().toInt() != 0

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketKey)
        // writeValue tags each value with its type, which keeps null apart from false or 0 and
        // matches the readValue calls in the Parcel constructor.
        parcel.writeValue(isSalesStatus)
        parcel.writeValue(isConsumeInventory)
        parcel.writeString(salesStartDate)
        parcel.writeString(salesEndDate)
        parcel.writeValue(price)
        parcel.writeString(ticketName)
        parcel.writeValue(maxSales)
        parcel.writeByte(if (transferred) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR because Android looks up that static field to rebuild
     * ExhibitionTicket objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExhibitionTicket> {
        override fun createFromParcel(parcel: Parcel): ExhibitionTicket {
            return ExhibitionTicket(parcel)
        }

        override fun newArray(size: Int): Array<ExhibitionTicket?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * SalesTicket holds one sale entry for a ticket and can be built from a parcel, from a decoded
 * response map or from a SalesTicketModel, and it writes itself back to a parcel. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so the two must
 * change together. The nullable Ints go through writeValue/readValue so that null survives the
 * round trip. saleType and targetType are lateinit and must be set before writeToParcel runs.
 */
package jp.selroren.ticket.api.data

import android.os.Parcel
import android.os.Parcelable
import jp.selroren.ticket.data.model.SalesTicketModel

class SalesTicket() : Parcelable {

    var saleId: Int? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. For example,
     * a response map without sale_type leaves it unset, and writeToParcel then throws.
     */
    lateinit var saleType: String

    lateinit var targetType: String

    var price: Int? = null

    var stampTarget: Int? = null

    private var isPair: Int? = null

    var sort: Int? = null

    constructor(parcel: Parcel) : this() {
        saleId = parcel.readValue(Int::class.java.classLoader) as? Int
        // The !! throws if the parcel holds a null string here.
        saleType = parcel.readString()!!
        targetType = parcel.readString()!!
        price = parcel.readValue(Int::class.java.classLoader) as? Int
        stampTarget = parcel.readValue(Int::class.java.classLoader) as? Int
        isPair = parcel.readValue(Int::class.java.classLoader) as? Int
        sort = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    constructor(response: Map<String, Any>) : this() {
        // Each number is converted with toString().toInt(), so both 5 and "5" give 5. A Double 5.0
        // becomes "5.0", and toInt then throws NumberFormatException.
        if (response["sale_id"] != null) saleId = response["sale_id"].toString().toInt()
        if (response["sale_type"] != null) saleType = response["sale_type"].toString()
        if (response["target_type"] != null) targetType = response["target_type"].toString()
        if (response["price"] != null) price = response["price"].toString().toInt()
        // stampTarget falls back to 0 when the key is absent or null, while the other Int fields
        // stay null.
        stampTarget = if (response["stamp_target"] != null) response["stamp_target"].toString().toInt() else 0
        if (response["is_pair"] != null) isPair = response["is_pair"].toString().toInt()
        if (response["sort"] != null) sort = response["sort"].toString().toInt()
    }

    constructor(model: SalesTicketModel) : this() {
        this.saleId = model.salesId
        // The !! throws NullPointerException when the model has no salesType or targetType.
        this.saleType = model.salesType!!
        this.targetType = model.targetType!!
        this.price = model.price
        this.stampTarget = model.stampTarget
        if (model.isPair != null) {
            this.isPair = model.isPair
        }
        this.sort = model.sort
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(saleId)
        parcel.writeString(saleType)
        parcel.writeString(targetType)
        parcel.writeValue(price)
        parcel.writeValue(stampTarget)
        parcel.writeValue(isPair)
        parcel.writeValue(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the field named CREATOR to rebuild instances when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SalesTicket> {
        override fun createFromParcel(parcel: Parcel): SalesTicket {
            return SalesTicket(parcel)
        }

        override fun newArray(size: Int): Array<SalesTicket?> {
            return arrayOfNulls(size)
        }
    }
}

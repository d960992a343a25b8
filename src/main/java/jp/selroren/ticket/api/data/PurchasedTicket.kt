/*
 * Holds one purchased ticket together with the exhibition it belongs to. It can be built three
 * ways: from a decoded response map, from a PurchasedTicketModel, or from a Parcel. Every field
 * except benefitType is nullable, so a source with no value for a field leaves it null, while
 * benefitType falls back to -1 from the map. writeToParcel and the Parcel constructor form a pair
 * that must list the fields in the same order and with matching write and read calls. The
 * companion object also carries the status code constants.
 */
package jp.selroren.ticket.api.data

import android.os.Parcel
import android.os.Parcelable

import jp.selroren.ticket.data.model.PurchasedTicketModel

class PurchasedTicket(): Parcelable {

    var ticketId: String? = null
    var saleId: Int ? = null
    var saleType: String ? = null
    var targetType: String ? = null
    var price: Int ? = null
    var useStatus: Int ? = null
    var entryDate: String ? = null
    /**
     * Unlike the other fields this one is non-null, and -1 remains only when a map has no
     * benefits_type, since the model and Parcel constructors always overwrite it.
     */
    var benefitType: Int = -1
    var benefitDetail: String ? = null
    var exhibitionId: String ? = null
    var exhibitionName: String ? = null
    var exhibitionPlace: String ? = null
    var exhibitionPeriodFrom: String ? = null
    var exhibitionPeriodTo: String ? = null
    var exhibitionTelNo: String ? = null
    var exhibitionOrganizer: String ? = null
    var posterImageUrl: String ? = null
    var adImageUrl: String ? = null
    var ticketImageUrl: String ? = null
    var exhibitionDetail: String ? = null
    var exhibitionUrl: String ? = null
    var ticketDetail: String ? = null
    var exhibitionDiscrimination: String ? = null
    var nickName: String ? = null
    var recipientNo: String ? = null
    var sort: Int? = null
    var isGifted: Int? = null

    /**
     * Each key is copied only when it is present and non-null, so absent keys leave the field at
     * its default. Numeric fields go through toString().toInt(): a value of 12 or "12" gives 12,
     * but a number decoded as the Double 12.0 becomes the text "12.0" and makes toInt() throw
     * NumberFormatException.
     */
    constructor(response: Map<String, Any?>) : this() {
        if (response["ticket_id"] != null) ticketId = response["ticket_id"].toString()
        if (response["sale_id"] != null) saleId = response["sale_id"].toString().toInt()
        if (response["sale_type"] != null) saleType = response["sale_type"].toString()
        if (response["target_type"] != null) targetType = response["target_type"].toString()
        if (response["ticket_price"] != null) price = response["ticket_price"].toString().toInt()
        if (response["use_status"] != null) useStatus = response["use_status"].toString().toInt()
        if (response["entry_date"] != null) entryDate = response["entry_date"].toString()
        if (response["benefits_type"] != null) benefitType = response["benefits_type"].toString().toInt()
        if (response["benefits_detail"] != null) benefitDetail = response["benefits_detail"].toString()
        if (response["exhibition_id"] != null) exhibitionId = response["exhibition_id"].toString()
        if (response["exhibition_name"] != null) exhibitionName = response["exhibition_name"].toString()
        if (response["exhibition_place"] != null) exhibitionPlace = response["exhibition_place"].toString()
        if (response["exhibition_period_from"] != null) exhibitionPeriodFrom = response["exhibition_period_from"].toString()
        if (response["exhibition_period_to"] != null) exhibitionPeriodTo = response["exhibition_period_to"].toString()
        if (response["exhibition_telno"] != null) exhibitionTelNo = response["exhibition_telno"].toString()
        if (response["exhibition_organizer"] != null) exhibitionOrganizer = response["exhibition_organizer"].toString()
        if (response["poster_url"] != null) posterImageUrl = response["poster_url"].toString()
        if (response["ad_url"] != null) adImageUrl = response["ad_url"].toString()
        if (response["ticket_url"] != null)ticketImageUrl = response["ticket_url"].toString()
        if (response["exhibition_detail"] != null) exhibitionDetail = response["exhibition_detail"].toString()
        if (response["exhibition_url"] != null) exhibitionUrl = response["exhibition_url"].toString()
        if (response["ticket_detail"] != null) ticketDetail = response["ticket_detail"].toString()
        if (response["exhibition_discrimination"] != null) exhibitionDiscrimination = response["exhibition_discrimination"].toString()
        if (response["nick_name"] != null) nickName = response["nick_name"].toString()
        if (response["recipient_no"] != null) recipientNo = response["recipient_no"].toString()
        if (response["sort"] != null) sort = response["sort"].toString().toInt()
        if (response["is_gifted"] != null) isGifted = response["is_gifted"].toString().toInt()
    }

    /**
     * Copies the model field by field with no conversion, and only benefitType is forced to be
     * non-null.
     */
    constructor(model: PurchasedTicketModel) : this() {
        ticketId = model.ticketId
        saleId = model.saleId
        saleType = model.saleType
        targetType = model.targetType
        price = model.price
        useStatus = model.useStatus
        entryDate = model.entryDate
        // The !! throws NullPointerException when the model's benefitType is null, because this
        // field cannot hold null.
        benefitType = model.benefitType!!
        benefitDetail = model.benefitDetail
        exhibitionId = model.exhibitionId
        exhibitionName = model.exhibitionName
        exhibitionPlace = model.exhibitionPlace
        exhibitionPeriodFrom = model.exhibitionPeriodFrom
        exhibitionPeriodTo = model.exhibitionPeriodTo
        exhibitionTelNo = model.exhibitionTelNo
        exhibitionOrganizer = model.exhibitionOrganizer
        posterImageUrl = model.posterImageUrl
        adImageUrl = model.adImageUrl
        ticketImageUrl = model.ticketImageUrl
        exhibitionDetail = model.exhibitionDetail
        exhibitionUrl = model.exhibitionUrl
        ticketDetail = model.ticketDetail
        exhibitionDiscrimination = model.exhibitionDiscrimination
        nickName = model.nickName
        recipientNo = model.recipientNo
        sort = model.sort
        isGifted = model.isGifted
    }

    /**
     * Reads back in exactly the order writeToParcel uses, and reading one field out of order
     * shifts every later field.
     */
    constructor(p: Parcel) : this() {
        ticketId = p.readString()
        // Nullable Ints were written with writeValue, which records a type tag so that null
        // survives. readValue returns null for that tag, and as? Int keeps it null instead of
        // throwing.
        saleId = p.readValue(Int::class.java.classLoader) as? Int
        saleType = p.readString()
        targetType = p.readString()
        price = p.readValue(Int::class.java.classLoader) as? Int
        useStatus = p.readValue(Int::class.java.classLoader) as? Int
        entryDate = p.readString()
        // benefitType is non-null, so it travels as a plain writeInt/readInt pair without a null
        // marker.
        benefitType = p.readInt()
        benefitDetail = p.readString()
        exhibitionId = p.readString()
        exhibitionName = p.readString()
        exhibitionPlace = p.readString()
        exhibitionPeriodFrom = p.readString()
        exhibitionPeriodTo = p.readString()
        exhibitionTelNo = p.readString()
        exhibitionOrganizer = p.readString()
        posterImageUrl = p.readString()
        adImageUrl = p.readString()
        ticketImageUrl = p.readString()
        exhibitionDetail = p.readString()
        exhibitionUrl = p.readString()
        ticketDetail = p.readString()
        exhibitionDiscrimination = p.readString()
        nickName = p.readString()
        recipientNo = p.readString()
        sort = p.readValue(Int::class.java.classLoader) as? Int
        isGifted = p.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * The write order and call types must mirror the Parcel constructor: writeValue for nullable
     * Ints, writeInt for benefitType, and writeString for strings, which accepts null.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(ticketId)
        p.writeValue(saleId)
        p.writeString(saleType)
        p.writeString(targetType)
        p.writeValue(price)
        p.writeValue(useStatus)
        p.writeString(entryDate)
        p.writeInt(benefitType)
        p.writeString(benefitDetail)
        p.writeString(exhibitionId)
        p.writeString(exhibitionName)
        p.writeString(exhibitionPlace)
        p.writeString(exhibitionPeriodFrom)
        p.writeString(exhibitionPeriodTo)
        p.writeString(exhibitionTelNo)
        p.writeString(exhibitionOrganizer)
        p.writeString(posterImageUrl)
        p.writeString(adImageUrl)
        p.writeString(ticketImageUrl)
        p.writeString(exhibitionDetail)
        p.writeString(exhibitionUrl)
        p.writeString(ticketDetail)
        p.writeString(exhibitionDiscrimination)
        p.writeString(nickName)
        p.writeString(recipientNo)
        p.writeValue(sort)
        p.writeValue(isGifted)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android requires to
     * recreate the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PurchasedTicket> {

        /**
         * The seven status codes are numbered 0 through 6. They are plain Int constants, so
         * nothing here stops a field from holding a value outside this set.
         */
        const val STATUS_UNUSED: Int = 0//未使用

        const val STATUS_USED: Int = 1//使用済

        const val STATUS_TRANSFERRED: Int = 2//譲渡済

        const val STATUS_ENTRY: Int = 3//エントリ後（抽選前）

        const val STATUS_NOT_PAY_FEE: Int = 4//当選後（振込待ち）

        const val STATUS_INVALID: Int = 5//入場無効

        const val STATUS_EXPIRED: Int = 6//期限切れ

        override fun createFromParcel(parcel: Parcel): PurchasedTicket = PurchasedTicket(parcel)

        override fun newArray(size: Int): Array<PurchasedTicket?> = arrayOfNulls(size)
    }
}

/*
 * Defines the locally stored record of a ticket the user holds, saved as a Realm object together
 * with a copy of its exhibition's details. Every constructor parameter has a default, so Kotlin
 * also emits the no-argument constructor Realm needs to create managed instances. The init block
 * then copies each argument into the matching stored property.
 */
package jp.selroren.ticket.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * The class is open because Realm subclasses model classes with generated proxies. The constructor
 * parameters are plain arguments, not properties, so only the var fields below are persisted.
 */
open class PurchasedTicketModel constructor(
        ticketId: String? = null,
        saleId: Int? = null,
        saleType: String? = null,
        targetType: String? = null,
        price: Int? = null,
        useStatus: Int? = null,
        entryDate: String? = null,
        benefitType: Int? = null,
        benefitDetail: String? = null,
        exhibitionId: String? = null,
        exhibitionName: String? = null,
        exhibitionPlace: String? = null,
        exhibitionPeriodFrom: String? = null,
        exhibitionPeriodTo: String? = null,
        exhibitionTelNo: String? = null,
        exhibitionOrganizer: String? = null,
        posterImageUrl: String? = null,
        adImageUrl: String? = null,
        ticketImageUrl: String? = null,
        exhibitionDetail: String? = null,
        exhibitionUrl: String? = null,
        ticketDetail: String? = null,
        exhibitionDiscrimination: String? = null,
        nickName: String? = null,
        recipientNo: String? = null,
        sort: Int? = null,
        isGifted: Int? = null

) : RealmObject() {

    /**
     * ticketId is the unique key. An insert-only write of a second object with an existing
     * ticketId fails, while an insert-or-update write replaces the stored row.
     */
    @PrimaryKey
    var ticketId: String? = null

    @Required
    var saleId: Int? = null

    @Required
    var saleType: String? = null

    @Required
    var targetType: String? = null

    @Required
    var price: Int? = null

    @Required
    var useStatus: Int? = null

    var entryDate: String? = null

    var benefitType: Int? = null

    var benefitDetail: String? = null

    @Required
    var exhibitionId: String? = null

    var exhibitionName: String? = null

    var exhibitionPlace: String? = null

    var exhibitionPeriodFrom: String? = null

    var exhibitionPeriodTo: String? = null

    var exhibitionTelNo: String? = null

    var exhibitionOrganizer: String? = null

    var posterImageUrl: String? = null

    var adImageUrl: String? = null

    var ticketImageUrl: String? = null

    var exhibitionDetail: String? = null

    var exhibitionUrl: String? = null

    var ticketDetail: String? = null

    var exhibitionDiscrimination: String? = null

    var nickName: String? = null

    var recipientNo: String? = null

    var sort: Int? = null

    var isGifted: Int? = null

    /**
     * The property initializers above run first and set each field to null, and this block runs
     * after them in declaration order and overwrites every field with its argument. Placed above
     * the declarations, its assignments would be reset to null.
     */
    init {

        this.ticketId = ticketId
        this.saleId = saleId
        this.saleType = saleType
        this.targetType = targetType
        this.price = price
        this.useStatus = useStatus
        this.entryDate = entryDate
        this.benefitType = benefitType
        this.benefitDetail = benefitDetail
        this.exhibitionId = exhibitionId
        this.exhibitionName = exhibitionName
        this.exhibitionPlace = exhibitionPlace
        this.exhibitionPeriodFrom = exhibitionPeriodFrom
        this.exhibitionPeriodTo = exhibitionPeriodTo
        this.exhibitionTelNo = exhibitionTelNo
        this.exhibitionOrganizer = exhibitionOrganizer
        this.posterImageUrl = posterImageUrl
        this.adImageUrl = adImageUrl
        this.ticketImageUrl = ticketImageUrl
        this.exhibitionDetail = exhibitionDetail
        this.exhibitionUrl = exhibitionUrl
        this.ticketDetail = ticketDetail
        this.exhibitionDiscrimination = exhibitionDiscrimination
        this.nickName = nickName
        this.recipientNo = recipientNo
        this.sort = sort
        this.isGifted = isGifted
    }

    companion object {
    }

}

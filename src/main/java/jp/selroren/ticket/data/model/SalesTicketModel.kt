/*
 * Defines the Realm record for a ticket type offered for sale at an exhibition, keyed by salesId.
 * As in the purchased-ticket model, the all-default parameters give Realm its no-argument
 * constructor, and the init block copies them into the stored fields.
 */
package jp.selroren.ticket.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class SalesTicketModel constructor(
    exhibitionId: String? = null,
    salesId: Int? = null,
    salesType: String? = null,
    targetType: String? = null,
    price: Int? = null,
    stampTarget: Int? = null,
    benefitType: String? = null,
    benefitDetail: String? = null,
    isPair: Int? = null,
    sort: Int? = null
) : RealmObject() {
    @Required
    var exhibitionId: String? = null

    /**
     * Only salesId must be unique across stored rows; exhibitionId is not, so many sale entries
     * can share one exhibition.
     */
    @PrimaryKey
    var salesId: Int? = null
    @Required
    var salesType: String? = null
    @Required
    var targetType: String? = null
    @Required
    var price: Int? = null
    @Required
    var stampTarget: Int? = null
    var benefitType: String? = null
    var benefitDetail: String? = null
    var isPair: Int? = null
    var sort: Int? = null

    init {
        this.exhibitionId = exhibitionId
        this.salesId = salesId
        this.salesType = salesType
        this.targetType = targetType
        this.price = price
        this.stampTarget = stampTarget
        this.benefitType = benefitType
        this.benefitDetail = benefitDetail
        this.isPair = isPair
        this.sort = sort
    }
}

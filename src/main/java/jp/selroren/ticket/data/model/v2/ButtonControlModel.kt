/*
 * Realm object holding four nullable Boolean display flags, with no primary key or methods.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.RealmObject

open class ButtonControlModel(
        var showReservationChange: Boolean? = null,
        var showPurchaseCalender: Boolean? = null,
        var showPurchaseNumber: Boolean? = null,
        var showCvsPayment: Boolean? = null
): RealmObject() {
}

/*
 * Realm object holding eight nullable strings for one payment, among them a deadline and a
 * reservation key; it has no primary key or methods.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.RealmObject

open class CvsPaymentModel(
        var paymentDeadline: String? = null,
        var reservationKey: String? = null,
        var cvsText1: String? = null,
        var cvsText2: String? = null,
        var cvsNumber1: String? = null,
        var cvsNumber2: String? = null,
        var cvsUrl: String? = null,
        var cvsName: String? = null
)
    : RealmObject() {}

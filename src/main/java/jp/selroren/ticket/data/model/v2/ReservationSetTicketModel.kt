/*
 * Holds the exhibition name, visit date, and visit window start and end for a set ticket as a
 * Realm object, with no links to other models. Defaulting every parameter to null gives Realm its
 * no-argument constructor.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.RealmObject

open class ReservationSetTicketModel(exhibitionName: String? = null,
                                     admissionDate: String? = null,
                                     assignStartTime: String? = null,
                                     assignEndTime: String? = null) : RealmObject() {

    /**
     * 来場展覧会名
     */
    var exhibitionName: String? = null


    /**
     * 来場日時
     */
    var admissionDate: String? = null


    /**
     * 来場時間帯(開始)
     */
    var assignStartTime: String? = null

    /**
     * 来場時間帯(終了)
     */
    var assignEndTime: String? = null

    // Runs after the property initializers so the constructor values are kept
    init {
        // Arguments are stored unchecked, so a missing one leaves its field null.
        this.exhibitionName = exhibitionName
        this.admissionDate = admissionDate
        this.assignStartTime = assignStartTime
        this.assignEndTime = assignEndTime
    }
}

/*
 * Stores one reservation as a Realm object: the visit date, the assigned visit window, the
 * transfer flag, the reservation and encryption keys, and a RealmList of TicketDetailsV2Model
 * entries for its tickets. Every field is nullable and every constructor parameter defaults to
 * null, so Kotlin also emits the no-argument constructor that Realm uses to build stored objects.
 * The class stays open so that Realm can subclass it.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.RealmList
import io.realm.RealmObject

open class ReservationModel(admissionDate: String? = null,
                            assignStartTime: String? = null,
                            assignEndTime: String? = null,
                            isTransfer: Boolean? = null,
                            ticketDetails: RealmList<TicketDetailsV2Model>? = null,
                            reservationKey: String? = null,
                            encryptKey: String? = null) : RealmObject() {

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

    /**
     * チケット情報
     */
    var ticketDetails: RealmList<TicketDetailsV2Model>? = null

    /**
     * 予約キー
     */
    var reservationKey: String? = null

    /**
     * 暗号化キー
     */
    var encryptKey: String? = null

    /**
     * トランスファーフラグ
     */
    var isTransfer: Boolean? = null

    // Runs after the property initializers so the constructor values are kept
    init {
        // Each field takes its parameter exactly as passed, so an omitted argument leaves that
        // field null; nothing is checked or derived here.
        this.admissionDate = admissionDate
        this.assignStartTime = assignStartTime
        this.assignEndTime = assignEndTime
        this.isTransfer = isTransfer
        this.ticketDetails = ticketDetails
        this.reservationKey = reservationKey
        this.encryptKey = encryptKey
    }
}

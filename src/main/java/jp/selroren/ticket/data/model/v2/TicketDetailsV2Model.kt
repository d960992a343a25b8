/*
 * Describes one ticket type in a reservation as a Realm object, and is held in ReservationModel's
 * ticketDetails list. Besides a name, count, price, key and transfer flag, it keeps string lists
 * of ticket codes, ticket keys, admission dates and paired set-ticket keys. Every parameter
 * defaults to null, so Kotlin emits the no-argument constructor that Realm uses.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.RealmList
import io.realm.RealmObject

open class TicketDetailsV2Model(ticketName: String? = null,
                                numberOfTickets: Int? = null,
                                ticketCodes: RealmList<String>? = null,
                                ticketKeys: RealmList<String>? = null,
                                price: Int? = null,
                                ticketKey: String? = null,
                                isTransfer: Boolean? = null,
                                admissionDates: RealmList<String>? = null,
                                setTicketPairKeys: RealmList<String>? = null
                         ) : RealmObject() {

    /**
     * 券種名
     */
    var ticketName: String? = null

    /**
     * 予約枚数
     */
    var numberOfTickets: Int? = null

    /**
     * 入場券コード
     */
    var ticketCodes: RealmList<String>? = null

    /**
     * 入場券キー
     */
    var ticketKeys: RealmList<String>? = null

    /**
     * 金額
     */
    var price: Int? = null

    /**
     * チケットキー
     */
    var ticketKey: String? = null

    /**
     * トランスファーフラグ
     */
    var isTransfer: Boolean? = null

    /**
     * 入場日時
     */
    var admissionDates: RealmList<String>? = null

    /**
     * セットチケットの入場券キー
     */
    var setTicketPairKeys: RealmList<String>? = null

    // Runs after the property initializers so the constructor values are kept
    init {
        // numberOfTickets and each list are set independently, so nothing here ensures that a list
        // holds numberOfTickets entries.
        this.ticketName = ticketName
        this.numberOfTickets = numberOfTickets
        // A null argument leaves the list field null, which is kept distinct from an empty
        // RealmList.
        this.ticketCodes = ticketCodes
        this.ticketKeys = ticketKeys
        this.price = price
        this.ticketKey = ticketKey
        this.isTransfer = isTransfer
        this.admissionDates = admissionDates
        this.setTicketPairKeys = setTicketPairKeys
    }
}

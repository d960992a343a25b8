/*
 * Realm-persisted entry ticket keyed by ticketId. Its all-default nullable fields let Realm
 * construct it without arguments.
 */
package jp.selroren.ticket.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class EntryTicketModel(
    @PrimaryKey
    var ticketId: String? = null,
    var useStatus: Int?=null,
    var entryDate: String? = null,
    var online:Int?=null,
    var isBenefit: Int?=null) : RealmObject()

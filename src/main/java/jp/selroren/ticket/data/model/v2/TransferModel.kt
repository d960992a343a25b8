package jp.selroren.ticket.data.model.v2

import io.realm.RealmObject

/**
 * Null defaults let Realm build this with no arguments, leaving both fields null.
 */
open class TransferModel(nickName: String? = null, recipientNo: String? = null) : RealmObject() {

    /**
     * ニックネーム
     */
    var nickName: String? = null

    /**
     * 受取人番号
     */
    var recipientNo: String? = null

    // Runs after the property initializers so the constructor values are kept
    init {
        this.nickName = nickName
        this.recipientNo = recipientNo
    }

}

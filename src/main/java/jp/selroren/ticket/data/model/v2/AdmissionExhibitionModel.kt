/*
 * Stores exhibition admission records in the default Realm database and reads them back.
 * saveAdmission opens an instance and builds a new model from an AdmissionExhibitionParam inside
 * one transaction through insertAdmission. It then closes the instance. The two getters query a
 * default instance and never close it.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import jp.selroren.ticket.api.parameter.v2.AdmissionExhibitionParam

open class AdmissionExhibitionModel(
        @PrimaryKey var id: Long? = null,
        var exhibitionKey: String? = null,
        var purchasedTicketKeys: RealmList<String>? = null,
        var setTicketPairKeys: RealmList<String>? = null,
        var stockDetailKey: String? = null,
        var isOnline: Boolean? = null,
        var admissionDate: String? = null
): RealmObject() {

    companion object {
        /**
         * Returns whichever row the query yields first, or null when the table is empty.
         */
        fun getFirstAdmission(): AdmissionExhibitionModel? {
            val realm = Realm.getDefaultInstance()
            return realm.where(AdmissionExhibitionModel::class.java).findFirst()
        }

        /**
         * An empty table gives an empty list, and the elements are the queried Realm objects, not
         * detached copies.
         */
        fun getAllAdmissions(): List<AdmissionExhibitionModel>? {
            return Realm.getDefaultInstance()
                    .where(AdmissionExhibitionModel::class.java).findAll()?.toList()
        }

        fun saveAdmission(param: AdmissionExhibitionParam) {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction {
                insertAdmission(param, it)
            }
            realm.close()
        }

        /**
         * Must run inside a write transaction, since it writes through the given Realm.
         */
        private fun insertAdmission(param: AdmissionExhibitionParam, realm: Realm) {
            // insertOrUpdate replaces a row with the same id, so a save within the millisecond of
            // the last one takes the next id.
            realm.insertOrUpdate(param.run {
                // Example: a clock of 1000 and a largest stored id of 1000 give id max(1000, 1001)
                // = 1001, and a null stored id counts as 0.
                AdmissionExhibitionModel(
                    // the current time serves as the primary key
                    id = maxOf(System.currentTimeMillis(), (realm.where(AdmissionExhibitionModel::class.java).findAll().maxOfOrNull { it.id ?: 0L } ?: 0L) + 1),
                    exhibitionKey = exhibitionKey,
                    purchasedTicketKeys = RealmList<String>().apply {
                        // A null list in the param leaves an empty RealmList rather than null, and
                        // setTicketPairKeys below works the same way.
                        param.purchasedTicketKeys?.forEach {
                            this.add(it)
                        }
                    },
                    setTicketPairKeys = RealmList<String>().apply {
                        param.setTicketPairKeys?.forEach {
                            this.add(it)
                        }
                    },
                    stockDetailKey = stockDetailKey,
                    isOnline = online,
                    admissionDate = admissionDate
                )
            })
        }
    }
}

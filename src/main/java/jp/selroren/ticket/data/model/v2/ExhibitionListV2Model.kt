/*
 * Stores the exhibition list in Realm and reads it back as plain response objects.
 * replaceExhibitions wipes the stored rows and writes the given ExhibitionList items in one
 * transaction, rebuilding their SNS links, button flags, tickets and details as Realm models.
 * findAvailableByArea queries rows marked available, optionally limited to one area, copies each
 * into an unmanaged ExhibitionList tree and closes the Realm. It then filters and sorts the copies
 * by the order field that sortKey picks, using OrderComparator. countAvailable returns how many
 * stored rows are available, and each public method opens and closes its own default Realm
 * instance.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import jp.selroren.ticket.api.response.v2.ButtonControl
import jp.selroren.ticket.api.response.v2.ExhibitionDetail
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.ExhibitionSnsLink
import jp.selroren.ticket.api.response.v2.ExhibitionTicket
import logging.Logger

/**
 * Top-level Realm object stored under the table name given here. The class and its properties are
 * open and every constructor argument has a default, so Realm can subclass it and build it without
 * arguments. No field is a primary key, so rows are told apart only by content. The four order
 * fields use -1 to mean the row is left out of that sort's list.
 */
@RealmClass(name = "ExhibitionListV2Model", embedded = false)
open class ExhibitionListV2Model(
    open var exhibitionKey: String? = null,
    open var isSetTickets: Boolean? = null,
    open var isAvailable: Boolean? = null,
    open var isSameDayOnly: Boolean? = null,
    open var exhibitionStartDate: String? = null,
    open var exhibitionEndDate: String? = null,
    open var exhibitionName: String? = null,
    open var facilityName: String? = null,
    open var organizerName: String? = null,
    open var precautions: String? = null,
    open var posterUrl: String? = null,
    open var ticketUrl: String? = null,
    open var adUrl: String? = null,
    open var recommendOrder: Int? = null,
    open var arrivalOrder: Int? = null,
    open var endOrder: Int? = null,
    open var startOrder: Int? = null,
    open var requireReservation: Boolean? = null,
    open var snsLinks: RealmList<ExhibitionSnsLinkModel>? = null,
    open var buttonControl: ButtonControlModel? = null,
    open var tickets: RealmList<ExhibitionTicketModel>? = null,
    open var details: RealmList<ExhibitionDetailModel>? = null,
    open var showTicketCancellation: Boolean? = null,
    open var admissionType: Int? = null,
    open var latitude: Float? = null,
    open var longitude: Float? = null,
    open var areaCode: String? = null
) : RealmObject() {
    /**
     * Static-style entry points that move data between the API response classes and this Realm
     * model.
     */
    companion object {
        /**
         * Returns available exhibitions for one area, filtered and sorted by sortKey: 1 for
         * recommendOrder, 2 for arrivalOrder, 3 for every row ordered by recommendOrder, 4 for
         * endOrder, 5 for startOrder, and any other value behaves like 1. The chosen order field
         * must be non-null on each queried row, because the filter reads it with !!.
         */
        fun findAvailableByArea(sortKey: Int, areaCode: String?): List<ExhibitionList> {
            // Opened here and closed only after every row has been copied out, since managed
            // results are unreadable once closed.
            val realm = Realm.getDefaultInstance()
            // areaCode が "0"・null・空白の場合は全件取得する
            val results = if (areaCode != "0" && !areaCode.isNullOrBlank()) {
                // equalTo matches areaCode exactly and with case, so a stored "13" is found only
                // by "13".
                realm.where(ExhibitionListV2Model::class.java)
                    .equalTo("isAvailable", true)
                    .equalTo("areaCode", areaCode)
                    .findAll()
            } else {
                realm.where(ExhibitionListV2Model::class.java)
                    .equalTo("isAvailable", true)
                    .findAll()
            }
            // Realm を閉じる前に管理外の ExhibitionList へ変換する
            val unmanagedResults = ArrayList<ExhibitionList>()
            // toList snapshots the live results, so the loop walks a fixed list.
            results.toList().forEach { model ->
                unmanagedResults.add(
                    ExhibitionList().apply {
                        // Scalars are copied one by one into a fresh ExhibitionList, so nothing in
                        // the returned object points back into Realm.
                        exhibitionKey = model.exhibitionKey
                        isSetTickets = model.isSetTickets
                        isAvailable = model.isAvailable
                        isSameDayOnly = model.isSameDayOnly
                        exhibitionStartDate = model.exhibitionStartDate
                        exhibitionEndDate = model.exhibitionEndDate
                        exhibitionName = model.exhibitionName
                        facilityName = model.facilityName
                        organizerName = model.organizerName
                        precautions = model.precautions
                        posterUrl = model.posterUrl
                        ticketUrl = model.ticketUrl
                        adUrl = model.adUrl
                        recommendOrder = model.recommendOrder
                        arrivalOrder = model.arrivalOrder
                        endOrder = model.endOrder
                        startOrder = model.startOrder
                        requireReservation = model.requireReservation
                        // A null snsLinks in storage becomes an empty list, so callers never see
                        // null here; tickets and details below follow the same rule.
                        snsLinks = ArrayList<ExhibitionSnsLink>().apply {
                            model.snsLinks?.forEach { linkModel ->
                                add(
                                    ExhibitionSnsLink().apply {
                                        // Each link is rebuilt as a new response object instead of
                                        // being handed over as a managed model.
                                        snsType = linkModel.getSnsType()
                                        url = linkModel.getUrl()
                                    }
                                )
                            }
                        }
                        // A new ButtonControl is always created. When the stored model has none,
                        // all four flags are null rather than the whole object being null.
                        buttonControl = ButtonControl().apply {
                            showReservationChange = model.buttonControl?.showReservationChange
                            showPurchaseCalender = model.buttonControl?.showPurchaseCalender
                            showPurchaseNumber = model.buttonControl?.showPurchaseNumber
                            showCvsPayment = model.buttonControl?.showCvsPayment
                        }
                        // Tickets are copied field by field in stored list order.
                        tickets = ArrayList<ExhibitionTicket>().apply {
                            model.tickets?.forEach { ticketModel ->
                                add(
                                    ExhibitionTicket().apply {
                                        ticketKey = ticketModel.getTicketKey()
                                        isSalesStatus = ticketModel.isSalesStatus()
                                        isConsumeInventory = ticketModel.isConsumeInventory()
                                        salesStartDate = ticketModel.getSalesStartDate()
                                        salesEndDate = ticketModel.getSalesEndDate()
                                        price = ticketModel.getPrice()
                                        ticketName = ticketModel.getTicketName()
                                        maxSales = ticketModel.getMaxSales()
                                    }
                                )
                            }
                        }
                        // Detail rows keep their own availability and ticket flags, separate from
                        // the parent row's.
                        details = ArrayList<ExhibitionDetail>().apply {
                            model.details?.forEach { detailModel ->
                                add(
                                    ExhibitionDetail().apply {
                                        exhibitionKey = detailModel.getExhibitionKey()
                                        isSetTickets = detailModel.isSetTickets()
                                        isAvailable = detailModel.isAvailable()
                                        isSameDayOnly = detailModel.isSameDayOnly()
                                        exhibitionCode = detailModel.getExhibitionCode()
                                        exhibitionStartDate = detailModel.getExhibitionStartDate()
                                        exhibitionEndDate = detailModel.getExhibitionEndDate()
                                        exhibitionName = detailModel.getExhibitionName()
                                        facilityName = detailModel.getFacilityName()
                                        salesStatus = detailModel.getSalesStatus()
                                        organizerName = detailModel.getOrganizerName()
                                        organizerPhoneNumber = detailModel.getOrganizerPhoneNumber()
                                        exhibitionDetails = detailModel.getExhibitionDetails()
                                        exhibitionUrl = detailModel.getExhibitionUrl()
                                        precautions = detailModel.getPrecautions()
                                        posterUrl = detailModel.getPosterUrl()
                                        ticketUrl = detailModel.getTicketUrl()
                                        adUrl = detailModel.getAdUrl()
                                        requireReservation = detailModel.getRequireReservation()
                                        showTicketCancellation = detailModel.getShowTicketCancellation()
                                    }
                                )
                            }
                        }
                        showTicketCancellation = model.showTicketCancellation
                        admissionType = model.admissionType
                        latitude = model.latitude
                        longitude = model.longitude
                        // Written with this because the function parameter areaCode would
                        // otherwise shadow the ExhibitionList property inside apply.
                        this.areaCode = model.areaCode
                    }
                )
            }
            // Closed only after the loop has finished, because the copies above are the last reads
            // of managed data.
            realm.close()
            return unmanagedResults
                .filter { item ->
                    when (sortKey) {
                        // Rows whose order is -1 or lower drop out. For example, with sortKey 2
                        // and arrivalOrder values 3, -1 and 0, the 3 and 0 rows stay and sort to 0
                        // then 3.
                        1 -> item.recommendOrder!! > -1
                        2 -> item.arrivalOrder!! > -1
                        // Case 3 keeps every row, including those with negative orders, and
                        // OrderComparator still sorts them by recommendOrder.
                        3 -> true
                        4 -> item.endOrder!! > -1
                        5 -> item.startOrder!! > -1
                        else -> item.recommendOrder!! > -1
                    }
                }
                .sortedWith(OrderComparator(sortKey))
        }

        /**
         * Ascending comparator over the same field the filter above picked. sortKey 3 and unknown
         * keys fall through to recommendOrder.
         */
        class OrderComparator(private val sortKey: Int) : Comparator<ExhibitionList> {
            /**
             * The parameters are nullable to match Comparator's Java signature, and a null item
             * yields a null order.
             */
            override fun compare(first: ExhibitionList?, second: ExhibitionList?): Int {
                val firstOrder = when (sortKey) {
                    1 -> first?.recommendOrder
                    2 -> first?.arrivalOrder
                    4 -> first?.endOrder
                    5 -> first?.startOrder
                    else -> first?.recommendOrder
                }
                val secondOrder = when (sortKey) {
                    1 -> second?.recommendOrder
                    2 -> second?.arrivalOrder
                    4 -> second?.endOrder
                    5 -> second?.startOrder
                    else -> second?.recommendOrder
                }
                // compareValues puts null before any number, so a row with a null order, or a null
                // item, sorts first. Equal orders return 0, and sortedWith keeps such rows in
                // query order because its sort is stable.
                return compareValues(firstOrder, secondOrder)

            }
        }

        /**
         * Replaces the whole stored list with exhibitions. If any step throws, executeTransaction
         * cancels the transaction, so the earlier rows are not lost. An empty list leaves the
         * table empty.
         */
        fun replaceExhibitions(exhibitions: List<ExhibitionList>) {
            Realm.getDefaultInstance().also { realm ->
                realm.executeTransaction { saveExhibitions(exhibitions, realm, it) }
                // Closed after the transaction has committed.
                realm.close()
            }
        }

        /**
         * Must run inside an open write transaction. executeTransaction passes its own instance to
         * the lambda, so in this call realm and transaction are the same Realm.
         */
        private fun saveExhibitions(
            exhibitions: List<ExhibitionList>,
            realm: Realm,
            transaction: Realm
        ) {
            // Clears the old rows first. Since this class has no primary key, insertOrUpdate below
            // always adds new rows, and without this delete each refresh would stack duplicates.
            transaction.delete(ExhibitionListV2Model::class.java)
            exhibitions.forEach {
                // Logs each exhibition's name and key as it is written.
                Logger.log("${it.exhibitionName},${it.exhibitionKey}")
                // Child lists are rebuilt as unmanaged Realm models, and a null source list
                // becomes an empty RealmList.
                val snsLinksList = RealmList<ExhibitionSnsLinkModel>().apply {
                    it.snsLinks?.forEach { link ->
                        add(
                            ExhibitionSnsLinkModel(
                                snsType = link.snsType,
                                url = link.url
                            )
                        )
                    }
                }
                // Built even when the source has no buttonControl, in which case every flag is
                // stored as null.
                val buttonControl = ButtonControlModel(
                    showReservationChange = it.buttonControl?.showReservationChange,
                    showPurchaseCalender = it.buttonControl?.showPurchaseCalender,
                    showPurchaseNumber = it.buttonControl?.showPurchaseNumber,
                    showCvsPayment = it.buttonControl?.showCvsPayment
                )
                // Ticket models keep the source order of it.tickets.
                val tickets = RealmList<ExhibitionTicketModel>().apply {
                    it.tickets?.forEach { ticket ->
                        add(
                            ExhibitionTicketModel(
                                ticketKey = ticket.ticketKey,
                                isSalesStatus = ticket.isSalesStatus,
                                isConsumeInventory = ticket.isConsumeInventory,
                                salesStartDate = ticket.salesStartDate,
                                salesEndDate = ticket.salesEndDate,
                                price = ticket.price,
                                ticketName = ticket.ticketName,
                                maxSales = ticket.maxSales
                            )
                        )
                    }
                }
                // Each detail is converted with every field it carries, mirroring the read side in
                // findAvailableByArea.
                val details = RealmList<ExhibitionDetailModel>().apply {
                    it.details?.forEach { detail ->
                        add(
                            ExhibitionDetailModel(
                                exhibitionKey = detail.exhibitionKey,
                                isSetTickets = detail.isSetTickets,
                                isAvailable = detail.isAvailable,
                                isSameDayOnly = detail.isSameDayOnly,
                                exhibitionCode = detail.exhibitionCode,
                                exhibitionStartDate = detail.exhibitionStartDate,
                                exhibitionEndDate = detail.exhibitionEndDate,
                                exhibitionName = detail.exhibitionName,
                                facilityName = detail.facilityName,
                                salesStatus = detail.salesStatus,
                                organizerName = detail.organizerName,
                                organizerPhoneNumber = detail.organizerPhoneNumber,
                                exhibitionDetails = detail.exhibitionDetails,
                                exhibitionUrl = detail.exhibitionUrl,
                                precautions = detail.precautions,
                                posterUrl = detail.posterUrl,
                                ticketUrl = detail.ticketUrl,
                                adUrl = detail.adUrl,
                                requireReservation = detail.requireReservation,
                                showTicketCancellation = detail.showTicketCancellation,
                            )
                        )
                    }
                }
                // Writes the row together with the child objects built above. Rows whose
                // isAvailable is false or null are stored but skipped by both queries in this
                // file.
                realm.insertOrUpdate(
                    ExhibitionListV2Model(
                        exhibitionKey = it.exhibitionKey,
                        isSetTickets = it.isSetTickets,
                        isAvailable = it.isAvailable,
                        isSameDayOnly = it.isSameDayOnly,
                        exhibitionStartDate = it.exhibitionStartDate,
                        exhibitionEndDate = it.exhibitionEndDate,
                        exhibitionName = it.exhibitionName,
                        facilityName = it.facilityName,
                        organizerName = it.organizerName,
                        precautions = it.precautions,
                        posterUrl = it.posterUrl,
                        ticketUrl = it.ticketUrl,
                        adUrl = it.adUrl,
                        recommendOrder = it.recommendOrder,
                        arrivalOrder = it.arrivalOrder,
                        endOrder = it.endOrder,
                        startOrder = it.startOrder,
                        requireReservation = it.requireReservation,
                        snsLinks = snsLinksList,
                        buttonControl = buttonControl,
                        tickets = tickets,
                        details = details,
                        showTicketCancellation = it.showTicketCancellation,
                        admissionType = it.admissionType,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        areaCode = it.areaCode
                    )
                )
            }
        }

        /**
         * Counts stored rows whose isAvailable is true. It ignores areaCode and does not apply the
         * order filter, so it can exceed the size of a list from findAvailableByArea.
         */
        fun countAvailable(): Int {
            val realm = Realm.getDefaultInstance()
            val results = realm.where(ExhibitionListV2Model::class.java)
                .equalTo("isAvailable", true)
                .findAll()
            // The size is read before also closes the Realm, because the results cannot be used
            // after close.
            return results.size.also { realm.close() }
        }
    }
}

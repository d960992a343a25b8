/*
 * Stores ticket data from the server as Realm records and applies local admissions to them.
 * toModel and toApiModel convert between the API ticket shape and the Realm model, one record per
 * ticket, with a uid built from the stock detail key and the ticket type. saveTicketList replaces
 * every stored record in one transaction and then replays each saved admission through admit.
 * admit moves the used ticket keys out of the record whose uid ends in "-1" into a record whose
 * uid ends in "-3". A second transaction then deletes every record whose reservation has no ticket
 * details left. getAllTickets reads all records back as API objects.
 */
package jp.selroren.ticket.data.model.v2

import logging.Logger
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import jp.selroren.ticket.api.parameter.v2.AdmissionExhibitionParam
import jp.selroren.ticket.api.response.v2.ButtonControl
import jp.selroren.ticket.api.response.v2.CvsPayment
import jp.selroren.ticket.api.response.v2.ExhibitionDetail
import jp.selroren.ticket.api.response.v2.ExhibitionTicket
import jp.selroren.ticket.api.response.v2.Reservation
import jp.selroren.ticket.api.response.v2.ReservationSetTicket
import jp.selroren.ticket.api.response.v2.TicketDetails
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import jp.selroren.ticket.api.response.v2.Transfer
import analytics.DateFormatter

/**
 * Realm record for one ticket. uid is the primary key, so insertOrUpdate with a uid that already
 * exists replaces that record instead of adding another. reservation holds the ticket details that
 * admission edits, and reservationSetTickets and tickets are Realm lists of child models.
 */
open class TicketV2Model(
    @PrimaryKey var uid : String? = null,
    var stockDetailKey : String? = null,
    var setTicketPairKey : String? = null,
    var exhibition : ExhibitionDetailModel? = null,
    var reservation : ReservationModel? = null,
    var reservationSetTickets : RealmList<ReservationSetTicketModel>? =null,
    var cvsPayment : CvsPaymentModel? =null,
    var transfer : TransferModel? =null,
    var tickets : RealmList<ExhibitionTicketModel>? =null,
    var buttonControl : ButtonControlModel? = null,
    var ticketType : Int? = null,
    var isTransfer : Boolean? = null

): RealmObject() {
    /**
     * The public helpers that touch storage (admit, saveTicketList, getAllTickets) each open and
     * close the default Realm. The private helpers edit managed objects and are only called from
     * inside a transaction their caller opened.
     */
    companion object {
        /**
         * Builds an unmanaged Realm model from an API ticket, copying each nested list element by
         * element into a new RealmList instead of keeping the API object's lists.
         */
        fun toModel(ticket: TicketV2):TicketV2Model{
            
            // The uid joins the stock detail key and the ticket type with a hyphen, so one stock
            // detail key can have several records: key K with type 1 gives "K-1", and
            // applyAdmission later writes the admitted copy under "K-3". A null part becomes the
            // text null in the string, for example "K-null".
            val stockDetailKey = "${ticket.stockDetailKey}-${ticket.ticketType}"

            // Declared nullable and assigned below; of these, every one except reservation ends up
            // non-null.
            var exhibition : ExhibitionDetailModel? = null
            var reservation : ReservationModel? = null
            var reservationSetTickets : RealmList<ReservationSetTicketModel>? = null
            var cvsPayment : CvsPaymentModel? = null
            var transfer : TransferModel? = null
            var tickets : RealmList<ExhibitionTicketModel>? = null
            var buttonControl : ButtonControlModel? = null
            
            val setTicketPairKey = ticket.setTicketPairKey
            val ticketType = ticket.ticketType
            
            // A model is built even when the API ticket has no exhibition, so every field is then
            // null. The same is done for payment, transfer and button control, so toApiModel
            // receives non-null parts; only a missing reservation stays null.
            exhibition = ExhibitionDetailModel(
                exhibitionKey = ticket.exhibition?.exhibitionKey,
                isSetTickets = ticket.exhibition?.isSetTickets,
                isAvailable = ticket.exhibition?.isAvailable,
                isSameDayOnly = ticket.exhibition?.isSameDayOnly,
                exhibitionCode = ticket.exhibition?.exhibitionCode,
                exhibitionStartDate = ticket.exhibition?.exhibitionStartDate,
                exhibitionEndDate = ticket.exhibition?.exhibitionEndDate,
                salesStatus = ticket.exhibition?.salesStatus,
                exhibitionName = ticket.exhibition?.exhibitionName,
                facilityName = ticket.exhibition?.facilityName,
                organizerName = ticket.exhibition?.organizerName,
                organizerPhoneNumber = ticket.exhibition?.organizerPhoneNumber,
                exhibitionDetails = ticket.exhibition?.exhibitionDetails,
                exhibitionUrl = ticket.exhibition?.exhibitionUrl,
                precautions = ticket.exhibition?.precautions,
                posterUrl = ticket.exhibition?.posterUrl,
                ticketUrl = ticket.exhibition?.ticketUrl,
                adUrl = ticket.exhibition?.adUrl,
                requireReservation = ticket.exhibition?.requireReservation,
                admissionType = ticket.exhibition?.admissionType
            )
            
            // Read once here so the list can be copied inside the apply block below, where this is
            // the new ReservationModel.
            val ticketDetails = ticket.reservation?.ticketDetails
            // A ticket without a reservation keeps none, so removeEmptyReservations leaves it.
            reservation = if (ticket.reservation == null) null else ReservationModel(
                admissionDate = ticket.reservation?.admissionDate,
                assignStartTime = ticket.reservation?.assignStartTime,
                assignEndTime = ticket.reservation?.assignEndTime,
                isTransfer = ticket.reservation?.transferred,
                encryptKey = ticket.reservation?.encryptKey,
                reservationKey = ticket.reservation?.reservationKey,
            ).apply {
                // The details list is attached after construction. When the API reservation has no
                // ticketDetails, the model gets an empty list, not null.
                this.ticketDetails = RealmList<TicketDetailsV2Model>().apply {

                    ticketDetails?.forEach {

                        // Each API detail becomes one TicketDetailsV2Model whose four string lists
                        // (codes, keys, admission dates, pair keys) keep their original order.
                        // applyAdmission relies on one index meaning the same ticket across these
                        // lists.
                        add(
                            TicketDetailsV2Model(
                                ticketName = it.ticketName,
                                numberOfTickets = it.numberOfTickets,
                                ticketCodes = RealmList<String>().apply {
                                    // The inner it is the code string and shadows the outer
                                    // detail; the other three lists repeat this pattern.
                                    it.ticketCodes?.forEach {
                                        add(it)
                                    }
                                },
                                ticketKeys = RealmList<String>().apply {
                                    it.ticketKeys?.forEach {
                                        add(it)
                                    }
                                },
                                price = it.price,
                                ticketKey = it.ticketKey,
                                isTransfer = it.transferred,
                                admissionDates = RealmList<String>().apply {
                                    it.admissionDates?.forEach {
                                        add(it)

                                    }
                                },
                                setTicketPairKeys = RealmList<String>().apply {
                                    it.setTicketPairKeys?.forEach {
                                        add(it)

                                    }
                                }
                            )
                        )
                    }
                }
            }
            
            // A missing API list becomes an empty RealmList, so toApiModel later returns an empty
            // list here rather than leaving the field unassigned.
            reservationSetTickets = RealmList<ReservationSetTicketModel>().apply {
                ticket.reservationSetTickets?.forEach {
                    add(
                        ReservationSetTicketModel(
                            exhibitionName = it.exhibitionName,
                            admissionDate = it.admissionDate,
                            assignStartTime = it.assignStartTime,
                            assignEndTime = it.assignEndTime
                        )
                    )
                }
            }

            cvsPayment = CvsPaymentModel(
                paymentDeadline =  ticket.cvsPayment?.paymentDeadline,
                reservationKey =  ticket.cvsPayment?.reservationKey,
                cvsText1 =  ticket.cvsPayment?.cvsText1,
                cvsText2 =  ticket.cvsPayment?.cvsText2,
                cvsNumber1 =  ticket.cvsPayment?.cvsNumber1,
                cvsNumber2 =  ticket.cvsPayment?.cvsNumber2,
                cvsUrl = ticket.cvsPayment?.cvsUrl,
                cvsName = ticket.cvsPayment?.cvsName,
            )

            transfer = TransferModel(
                nickName = ticket.transfer?.nickName,
                recipientNo = ticket.transfer?.recipientNo

            )

            buttonControl = ButtonControlModel(
                showReservationChange = ticket.buttonControl?.showReservationChange,
                showPurchaseCalender = ticket.buttonControl?.showPurchaseCalender,
                showPurchaseNumber = ticket.buttonControl?.showPurchaseNumber,
                showCvsPayment = ticket.buttonControl?.showCvsPayment,
            )

            // Sale entries are copied in API order; an absent list gives an empty one.
            tickets = RealmList<ExhibitionTicketModel>().apply {
                ticket.tickets?.forEach {
                    add(
                        ExhibitionTicketModel(
                            ticketKey = it.ticketKey,
                            isSalesStatus = it.isSalesStatus,
                            isConsumeInventory = it.isConsumeInventory,
                            salesStartDate = it.salesStartDate,
                            salesEndDate = it.salesEndDate,
                            price = it.price,
                            ticketName = it.ticketName,
                            maxSales = it.maxSales

                        )
                    )
                }
            }
            // stockDetailKey keeps the raw server value while uid carries the type suffix;
            // applyAdmission builds both of its lookup uids from the raw key.
            return TicketV2Model(
                uid = stockDetailKey,
                stockDetailKey = ticket.stockDetailKey,
                setTicketPairKey = setTicketPairKey,
                exhibition = exhibition,
                reservation = reservation,
                reservationSetTickets = reservationSetTickets,
                cvsPayment = cvsPayment,
                transfer = transfer,
                tickets = tickets,
                buttonControl = buttonControl,
                ticketType = ticketType
            )
        }

        /**
         * Rebuilds an API TicketV2 from a stored model, turning each RealmList into a new
         * ArrayList; any nested part that is null on the model is not assigned on the result. It
         * reads the model's fields, so for a managed model it must run while the owning Realm is
         * open, which is why getAllTickets calls it before closing.
         */
        fun toApiModel(model:TicketV2Model):TicketV2{
            return TicketV2().apply {

                stockDetailKey = model.stockDetailKey
                setTicketPairKey = model.setTicketPairKey
                // ticketType is returned as stored, so a record created by the first admission in
                // applyAdmission reports 3 here.
                ticketType = model.ticketType


                model?.exhibition?.let {
                    exhibition = (ExhibitionDetail().apply {
                        exhibitionKey = it.getExhibitionKey()
                        isSetTickets = it.isSetTickets()
                        isAvailable = it.isAvailable()
                        isSameDayOnly = it.isSameDayOnly()
                        exhibitionCode = it.getExhibitionCode()
                        exhibitionStartDate = it.getExhibitionStartDate()
                        exhibitionEndDate = it.getExhibitionEndDate()
                        salesStatus = it.getSalesStatus()
                        exhibitionName = it.getExhibitionName()
                        facilityName = it.getFacilityName()
                        organizerName = it.getOrganizerName()
                        organizerPhoneNumber = it.getOrganizerPhoneNumber()
                        exhibitionDetails = it.getExhibitionDetails()
                        exhibitionUrl = it.getExhibitionUrl()
                        precautions = it.getPrecautions()
                        posterUrl = it.getPosterUrl()
                        ticketUrl = it.getTicketUrl()
                        adUrl = it.getAdUrl()
                        requireReservation = it.getRequireReservation()
                        admissionType = it.getAdmissionType()

                    })
                }


                // A record without a reservation yields a TicketV2 whose reservation is not
                // assigned. Records written by toModel lack one only when the API ticket lacked
                // one.
                model?.reservation?.let {
                    reservation = (Reservation().apply {
                        admissionDate = it.admissionDate
                        assignStartTime = it.assignStartTime
                        assignEndTime = it.assignEndTime
                        // The model's isTransfer maps back to the API's transferred flag, the
                        // reverse of toModel.
                        transferred = it.isTransfer
                        reservationKey = it.reservationKey
                        encryptKey = it.encryptKey
                        // Each detail's four lists are copied in stored order. After an admission,
                        // a "-1" record therefore shows only the keys and codes that were not
                        // used, and a "-3" record shows only the used ones.
                        ticketDetails = (ArrayList<TicketDetails>().apply {
                            model?.reservation?.ticketDetails?.forEach {
                                add(TicketDetails().apply {
                                    ticketName = it.ticketName
                                    numberOfTickets = it.numberOfTickets
                                    ticketCodes = (ArrayList<String>().apply {
                                        it.ticketCodes?.forEach {
                                            add(it)
                                        }
                                    })
                                    ticketKeys = (ArrayList<String>().apply {
                                        it.ticketKeys?.forEach {
                                            add(it)
                                        }
                                    })
                                    admissionDates = (ArrayList<String>().apply {
                                        it.admissionDates?.forEach {
                                            add(it)
                                        }
                                    })
                                    setTicketPairKeys = (ArrayList<String>().apply {
                                        it.setTicketPairKeys?.forEach {
                                            add(it)
                                        }
                                    })
                                    price = it.price
                                    ticketKey = it.ticketKey
                                    transferred = it.isTransfer

                                })
                            }

                        })
                    })
                }

                // For records from toModel this list is never null, so the result gets a list
                // here, possibly empty.
                model?.reservationSetTickets?.let {
                    reservationSetTickets = (ArrayList<ReservationSetTicket>().apply {
                        it.forEach {
                            add(ReservationSetTicket().apply {
                                exhibitionName = it.exhibitionName
                                admissionDate = it.admissionDate
                                assignStartTime = it.assignStartTime
                                assignEndTime = it.assignEndTime
                            })

                        }

                    })

                }

                model?.cvsPayment?.let {
                    cvsPayment = (CvsPayment().apply {
                        paymentDeadline = it.paymentDeadline
                        reservationKey = it.reservationKey
                        cvsText1 = it.cvsText1
                        cvsText2 = it.cvsText2
                        cvsNumber1 = it.cvsNumber1
                        cvsNumber2 = it.cvsNumber2
                        cvsUrl = it.cvsUrl
                        cvsName = it.cvsName
                    })
                    
                }

                model?.transfer?.let {
                    transfer = (Transfer().apply {
                        nickName = it.nickName
                        recipientNo = it.recipientNo
                    })


                }

                model?.buttonControl?.let {
                    buttonControl = (ButtonControl().apply {
                        showReservationChange = it.showReservationChange
                        showPurchaseCalender = it.showPurchaseCalender
                        showCvsPayment = it.showCvsPayment
                        showPurchaseNumber = it.showPurchaseNumber
                    })
                }
                // Sale entries go back through the ExhibitionTicketModel getters in stored order.
                model?.tickets?.let {
                    tickets = (ArrayList<ExhibitionTicket>().apply {
                        it.forEach {
                            add(ExhibitionTicket().apply {
                                ticketKey = it.getTicketKey()
                                isSalesStatus = it.isSalesStatus()
                                isConsumeInventory = it.isConsumeInventory()
                                salesStartDate = it.getSalesStartDate()
                                salesEndDate = it.getSalesEndDate()
                                price = it.getPrice()
                                ticketName = it.getTicketName()
                                maxSales = it.getMaxSales()

                            })
                        }
                    })
                }

            }
        }

        /**
         * Applies one admission in two transactions. The first moves the used ticket keys to the
         * admitted record; only after it commits does the second delete records left with no
         * ticket details. If the second transaction throws, the first has already been saved.
         */
        fun admit(param:AdmissionExhibitionParam){
            val realm = Realm.getDefaultInstance()

            // 入場処理
            realm.executeTransaction { transaction ->
                applyAdmission(realm, param, transaction)
            }
            // 削除
            realm.executeTransaction{ transaction->
                removeEmptyReservations(realm, transaction)
            }

            // After this, no managed object obtained from this Realm can be read.
            realm.close()
        }

        /**
         * Stores a fresh server list and then replays the locally saved admissions. The order
         * matters: the replacement deletes every stored record, including admitted "-3" ones, and
         * the replay applies each saved admission again to the new records. Each replayed
         * admission opens its own Realm and runs its own two transactions.
         */
        fun saveTicketList(ticketList: TicketListV2Response){
            val realm = Realm.getDefaultInstance()
            // すべて入れ替える
            realm.executeTransaction{ transaction->
                replaceAllTickets(ticketList, realm, transaction)
            }
            // The replacement is committed before any admission is replayed, so admit finds the
            // new records.
            realm.close()

            // 入場済み
            // 保存されている入場情報を再度反映する
            AdmissionExhibitionModel.getAllAdmissions()?.forEach { model->
                AdmissionExhibitionParam().apply {
                    // The saved admission is rebuilt field by field into an
                    // AdmissionExhibitionParam; toList copies the stored key lists into new lists.
                    exhibitionKey = model.exhibitionKey
                    stockDetailKey = model.stockDetailKey
                    purchasedTicketKeys = model.purchasedTicketKeys?.toList()
                    setTicketPairKeys = model.setTicketPairKeys?.toList()
                    admissionDate = model.admissionDate
                    // If the new server data already lacks a saved admission's keys, indexOf
                    // matches nothing and no ticket moves. On a first admission this stores a "-3"
                    // copy with no details, which the cleanup step in admit then deletes; a
                    // missing "-1" record skips the admission entirely.
                    online = model.isOnline
                }.also { param ->
                    admit(param)
                }
            }


        }

        /**
         * Returns every stored record, in the order the query yields them, as API objects; an
         * empty table gives an empty list.
         */
        fun getAllTickets():List<TicketV2>{
            val realm = Realm.getDefaultInstance()

            val list = ArrayList<TicketV2>()
            realm
                .where(TicketV2Model::class.java)
                .findAll()
                ?.forEach {
                    // Conversion happens inside the loop, before close, because managed Realm
                    // objects cannot be read after their Realm is closed.
                    list.add(toApiModel(it))
                }
            realm.close()

            return list
        }

        // 全チケット入れ替え
        private fun replaceAllTickets(ticketList:TicketListV2Response, realm: Realm, transaction:Realm){
            // クリア
            transaction.delete(TicketV2Model::class.java)

            // Each API ticket is converted and inserted. Two tickets that give the same uid leave
            // only the later one stored, since uid is the primary key. A null ticket list leaves
            // the table empty after the delete above.
            ticketList?.tickets?.forEach { ticket->
                toModel(ticket).also { model->
                    // 入れておく
                    Logger.tracker.log("チケット追加:${model.exhibition?.getExhibitionName()}")
                    // These log lines only trace what is being saved and do not change the model.
                    Logger.tracker.log("TicketType=${model.ticketType}")
                    Logger.tracker.log("${model.uid}/reservationKey=${model.reservation?.reservationKey}")

                    Logger.tracker.log("\t予約日：${model.reservation?.admissionDate}")

                    model?.reservation?.ticketDetails?.forEach {
                        Logger.tracker.log("\t入場日時")
                        it.admissionDates?.forEach {
                            Logger.tracker.log("\t\t[${it}]")
                        }

                        val log = Logger.tracker
                        log.log("\t${it.ticketName}:${it.numberOfTickets}枚")
                        log.log("\t--setTicketPairKeys--")
                        it.setTicketPairKeys?.forEachIndexed { index, pairKey ->
                            log.log("\t\t${index}:${pairKey}")
                        }
                        log.log("\t---------------------")
                    }

                    // insertOrUpdate copies the unmanaged model into Realm; the model variable
                    // itself stays unmanaged.
                    realm.insertOrUpdate(model)

                }


            }
        }

        /**
         * Moves the tickets named in purchasedTicketKeys out of the stored "-1" record for the
         * stock detail key into a "-3" admitted record. The "-3" record is created on the first
         * admission and appended to afterwards. Details left with no tickets are deleted here;
         * whole empty records are left for removeEmptyReservations. It edits managed objects
         * directly, so it must run inside a write transaction.
         */
        private fun applyAdmission(realm: Realm, admissionParam: AdmissionExhibitionParam, transaction:Realm){

            // Holds, per ticket detail, an API TicketDetails with only the keys used in this
            // admission; these are plain objects and are never stored themselves.
            val admittedTickets = ArrayList<TicketDetails>()

            // 該当データ群取得
            val data = realm
                .where(TicketV2Model::class.java)
                .equalTo(TicketV2Model::uid.name, "${admissionParam.stockDetailKey}-1")
                .findFirst()
                .also {
                    // Without a "-1" record for this stock detail key, the admission is skipped
                    // and nothing is written.
                    Logger.tracker.log("uid=${it?.uid}")
                }
                ?: return

            // 入場対象を抽出
            data.reservation
                ?.ticketDetails
                ?.forEach { ticketDetail ->
                    // 入場済み一覧
                    TicketDetails().also { ticket->
                        ticket.ticketName = ticketDetail.ticketName
                        // The admitted entry starts with the detail's name, price, key and
                        // transfer flag, a zero count and empty lists, which the matching keys
                        // below fill.
                        ticket.price = ticketDetail.price
                        ticket.ticketKey = ticketDetail.ticketKey
                        ticket.transferred = ticketDetail.isTransfer
                        ticket.numberOfTickets = 0
                        ticket.ticketCodes = ArrayList()
                        ticket.ticketKeys = ArrayList()
                        ticket.setTicketPairKeys = ArrayList()
                        ticket.admissionDates = ArrayList()

                        // 選択された券
                        admissionParam.purchasedTicketKeys?.forEach { key ->
                            val log = Logger.tracker
                            // Every purchased key is tried against every detail. A matched key is
                            // removed from that detail, so trying the same key again there finds
                            // nothing unless it was listed twice.
                            log.log("使用チケット:${key}")

                            // 指定のKeyが含まれていたら

                            ticketDetail.ticketKeys?.indexOf(key)?.also { index ->
                                // なければ-1が返る
                                log.log("券種:${ticketDetail.ticketName}")
                                // indexOf returns -1 when the key is absent, so only a hit moves
                                // data. A null key list makes the whole expression null, and the
                                // also block does not run.
                                if(index >= 0){
                                    // The code and pair key are taken at the key's index; when
                                    // either list is null, an empty string is added so the
                                    // admitted lists keep one entry per key. The admission date
                                    // comes from the parameter, formatted, not from the detail's
                                    // stored date, and a null parameter date throws here.
                                    log.log("Keyあり：${key}")
                                    // 購入チケットキー登録
                                    (ticket.ticketKeys as ArrayList<String>).add(key)
                                    // 購入チケットコード登録
                                    (ticket.ticketCodes as ArrayList<String>).add(ticketDetail.ticketCodes?.get(index) ?: "")
                                    // セットチケットペア登録
                                    (ticket.setTicketPairKeys as ArrayList<String>).add(ticketDetail.setTicketPairKeys?.get(index) ?: "")
                                    // 入場日
                                    (ticket.admissionDates as ArrayList<String>).add(DateFormatter.formatDate(admissionParam.admissionDate!!))
                                    // The four lists are parallel, so the same index is removed
                                    // from each to keep them aligned. Example: keys [A,B,C], codes
                                    // [a,b,c], count 3, purchased [B] gives admitted keys [B],
                                    // codes [b], count 1, and leaves keys [A,C], codes [a,c],
                                    // count 2.
                                    ticketDetail.ticketKeys?.removeAt(index)
                                    ticketDetail.ticketCodes?.removeAt(index)
                                    ticketDetail.setTicketPairKeys?.removeAt(index)
                                    ticketDetail.admissionDates?.removeAt(index)


                                    // 入場済み枚数加算
                                    ticket.numberOfTickets = ticket.numberOfTickets?.plus(1)
                                    // 予約枚数から減算
                                    ticketDetail.numberOfTickets =
                                        ticketDetail.numberOfTickets?.minus(1)

                                }else
                                    log.log("Keyなし")
                            }
                        }
                    }.run {
                        // 入っている分だけ対象化
                        if(numberOfTickets!! > 0)
                            // Details where no purchased key matched are dropped, so
                            // admittedTickets holds only entries with at least one ticket.
                            admittedTickets.add(this)
                    }
                }

            // Details whose count is exactly 0 are gathered into a separate list and deleted after
            // the filter; a null count does not equal 0, so that detail stays.
            val removedTickets = ArrayList<TicketDetailsV2Model>()
            data.reservation?.ticketDetails?.filter { it.numberOfTickets == 0 }?.forEach { ticketDetail->
                // 0枚になった項目を記憶
                removedTickets.add(ticketDetail)
            }

            // 0枚になった項目を削除する
            removedTickets.forEach {
                Logger.tracker.log("券種削除:${it.ticketName}")
                // Deleting a managed object also removes it from every RealmList that linked to
                // it, so the reservation's ticketDetails shrinks. A reservation emptied this way
                // is removed later by removeEmptyReservations.
                it.deleteFromRealm()
            }

            // 元データ保存
            realm.insertOrUpdate(data)

            // 入場済みデータ作成
            val uid = "${data.stockDetailKey}-3"
            // The admitted uid joins the raw stock detail key with "-3", the same uid toModel
            // gives a ticket of type 3.
            val admittedData = realm
                .where(TicketV2Model::class.java)
                .equalTo(TicketV2Model::uid.name, uid)
                .findFirst()
                ?.also { editData->
                    // 入場済みデータがある場合は追加する
                    admittedTickets.forEach { ticket ->
                        if(ticket.numberOfTickets!! > 0){
                            // For an existing admitted record, each admitted entry is merged by
                            // ticketKey into that record's reservation details; when that
                            // reservation or its list is null, nothing is added for the entry.
                            Logger.tracker.log("入場済みに追加する:${ticket.ticketName}/${ticket.numberOfTickets}")
                            editData.reservation?.ticketDetails
                                ?.let { details ->
                                    // A kind the admitted record does not hold yet gets an empty detail first.
                                    details.firstOrNull { it.ticketKey == ticket.ticketKey }
                                        ?: TicketDetailsV2Model(ticketName = ticket.ticketName, numberOfTickets = 0, ticketCodes = RealmList(),
                                            ticketKeys = RealmList(), price = ticket.price, ticketKey = ticket.ticketKey, isTransfer = ticket.transferred,
                                            admissionDates = RealmList(), setTicketPairKeys = RealmList()).also { details.add(it) }
                                }
                                ?.also { detail ->
                                    detail.ticketCodes?.addAll(ticket.ticketCodes!!)
                                    // The non-null assertions hold because every admitted entry
                                    // was given four ArrayLists when it was built above.
                                    detail.ticketKeys?.addAll(ticket.ticketKeys!!)
                                    detail.admissionDates?.addAll(ticket.admissionDates!!)
                                    detail.setTicketPairKeys?.addAll(ticket.setTicketPairKeys!!)
                                    // Codes, keys, pair keys and dates are appended and the count is
                                    // summed, so repeated admissions build up on one detail per
                                    // ticket key.
                                    detail.numberOfTickets =
                                        detail.numberOfTickets?.let { it + ticket.numberOfTickets!! }
                                }
                        }
                    }
                }
                ?: kotlin.run {
                    // 初入場の場合はこの中
                    // 固有シードを変更して保存
                    realm.copyFromRealm(data)?.also { admitted ->
                        Logger.tracker.log("入場済みにする")
                        // copyFromRealm returns a detached copy of the "-1" record, so changing
                        // uid and type here does not touch the stored original. Saving the copy
                        // under the new uid then adds a second record.
                        admitted.uid = uid
                        // Type 3 matches the "-3" uid suffix, so toApiModel reports the admitted
                        // record with ticketType 3.
                        admitted.ticketType = 3
                        // 既存を一掃
                        admitted.reservation?.ticketDetails?.clear()

                        // 選択された券を追加する
                        admittedTickets.forEach { ticket ->
                            if(ticket.numberOfTickets!! > 0){
                                // Only entries with a positive count get here, so every detail
                                // added to the new record holds at least one key.
                                admitted.reservation?.ticketDetails?.also { details ->
                                    val ticketName = ticket.ticketName
                                    val ticketKey = ticket.ticketKey
                                    val price = ticket.price
                                    // The count is the number of admitted keys, which equals the
                                    // entry's count because both grow by one per matched key: two
                                    // matched keys give numberOfTickets 2.
                                    val numberOfTickets = ticket.ticketKeys?.size
                                    // The model's list fields are RealmLists, so each ArrayList
                                    // from the admitted entry is copied into a new RealmList.
                                    val ticketCodes = RealmList<String>().also { list ->
                                        ticket.ticketCodes?.forEach { list.add(it) }
                                    }
                                    val ticketKeys = RealmList<String>().also { list ->
                                        ticket.ticketKeys?.forEach { list.add(it) }
                                    }
                                    val isTransfer = ticket.transferred
                                    val admissionDates =
                                        RealmList<String>().also { list ->
                                            ticket.admissionDates?.forEach { list.add(it) }
                                        }
                                    val setTicketPairs =
                                        RealmList<String>().also { list ->
                                            ticket.setTicketPairKeys?.forEach { list.add(it) }
                                        }

                                    // 追加
                                    details.add(
                                        TicketDetailsV2Model(
                                            ticketName = ticketName,
                                            numberOfTickets = numberOfTickets,
                                            ticketCodes = ticketCodes,
                                            ticketKeys = ticketKeys,
                                            price = price,
                                            ticketKey = ticketKey,
                                            isTransfer = isTransfer,
                                            admissionDates = admissionDates,
                                            setTicketPairKeys = setTicketPairs
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

            // 入場済みデータ保存
            realm.insertOrUpdate(admittedData)
        }

        /**
         * Deletes every record whose reservation exists but has no ticket details. A record
         * without a reservation, or with a null details list, gives a null size that does not
         * equal 0, so it is kept. Run after applyAdmission, this removes a "-1" record whose last
         * detail was just deleted, and a new "-3" record that received no tickets.
         */
        private fun removeEmptyReservations(realm: Realm, transaction: Realm){
            val deleteReservations = ArrayList<TicketV2Model>()
            // The matches are copied into a plain list first, so no deletion happens while the
            // query results are being walked.
            realm.where(TicketV2Model::class.java)
                .findAll().filterTo(deleteReservations) {
                    (it.reservation?.ticketDetails?.size == 0)
                }

            // 予約項目数が0になったデータを削除する
            deleteReservations.forEach {
                // Only the raw stock detail key is logged, so the "-1" and "-3" records of one key
                // produce the same text.
                Logger.tracker.log("予約削除:${it.stockDetailKey}")
                it.deleteFromRealm()
            }

        }

    }
}

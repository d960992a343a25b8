package jp.selroren.ticket.data.model.v2

import hg.Logger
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
    companion object {
        fun toModel(ticket: TicketV2):TicketV2Model{
            
            // The primary key combines the stock key and the ticket type. For example, "S10" with
            // type 1 gives "S10-1", and a null part is rendered as the text "null". applyAdmission
            // rebuilds these keys with the suffixes -1 and -3, so the format must not change.
            val stockDetailKey = "${ticket.getStockDetailKey()}-${ticket.getTicketType()}"

            var exhibition : ExhibitionDetailModel? = null
            var reservation : ReservationModel? = null
            var reservationSetTickets : RealmList<ReservationSetTicketModel>? = null
            var cvsPayment : CvsPaymentModel? = null
            var transfer : TransferModel? = null
            var tickets : RealmList<ExhibitionTicketModel>? = null
            var buttonControl : ButtonControlModel? = null
            
            val setTicketPairKey = ticket.getSetTicketPairKey()
            val ticketType = ticket.getTicketType()
            
            // A model is built even when the API ticket has no exhibition, so every field is then
            // null. The same is done for reservation, payment, transfer and button control, so
            // toApiModel always receives non-null parts.
            exhibition = ExhibitionDetailModel(
                exhibitionKey = ticket.getExhibition()?.getExhibitionKey(),
                isSetTickets = ticket.getExhibition()?.isSetTickets(),
                isAvailable = ticket.getExhibition()?.isAvailable(),
                isSameDayOnly = ticket.getExhibition()?.isSameDayOnly(),
                exhibitionCode = ticket.getExhibition()?.getExhibitionCode(),
                exhibitionStartDate = ticket.getExhibition()?.getExhibitionStartDate(),
                exhibitionEndDate = ticket.getExhibition()?.getExhibitionEndDate(),
                salesStatus = ticket.getExhibition()?.getSalesStatus(),
                exhibitionName = ticket.getExhibition()?.getExhibitionName(),
                facilityName = ticket.getExhibition()?.getFacilityName(),
                organizerName = ticket.getExhibition()?.getOrganizerName(),
                organizerPhoneNumber = ticket.getExhibition()?.getOrganizerPhoneNumber(),
                exhibitionDetails = ticket.getExhibition()?.getExhibitionDetails(),
                exhibitionUrl = ticket.getExhibition()?.getExhibitionUrl(),
                precautions = ticket.getExhibition()?.getPrecautions(),
                posterUrl = ticket.getExhibition()?.getPosterUrl(),
                ticketUrl = ticket.getExhibition()?.getTicketUrl(),
                adUrl = ticket.getExhibition()?.getAdUrl(),
                requireReservation = ticket.getExhibition()?.getRequireReservation(),
                admissionType = ticket.getExhibition()?.getAdmissionType()
            )
            
            val ticketDetails = ticket.getReservation()?.getTicketDetails()
            reservation = ReservationModel(
                admissionDate = ticket.getReservation()?.getAdmissionDate(),
                assignStartTime = ticket.getReservation()?.getAssignStartTime(),
                assignEndTime = ticket.getReservation()?.getAssignEndTime(),
                isTransfer = ticket.getReservation()?.getTransferred(),
                encryptKey = ticket.getReservation()?.getEncryptKey(),
                reservationKey = ticket.getReservation()?.getReservationKey(),
            ).apply {
                // Lists are always non-null after conversion, and empty when the API value was
                // null. Later code can therefore test size == 0 instead of null.
                this.ticketDetails = RealmList<TicketDetailsV2Model>().apply {

                    ticketDetails?.forEach {

                        add(
                            TicketDetailsV2Model(
                                ticketName = it.getTicketName(),
                                numberOfTickets = it.getNumberOfTickets(),
                                ticketCodes = RealmList<String>().apply {
                                    // The inner `it` is the string element, and the outer `it` is
                                    // the ticket detail.
                                    it.getTicketCodes()?.forEach {
                                        add(it)
                                    }
                                },
                                ticketKeys = RealmList<String>().apply {
                                    it.getTicketKeys()?.forEach {
                                        add(it)
                                    }
                                },
                                price = it.getPrice(),
                                ticketKey = it.getTicketKey(),
                                isTransfer = it.getTransferred(),
                                admissionDates = RealmList<String>().apply {
                                    it.getAdmissionDates()?.forEach {
                                        add(it)

                                    }
                                },
                                setTicketPairKeys = RealmList<String>().apply {
                                    it.getSetTicketPairKeys()?.forEach {
                                        add(it)

                                    }
                                }
                            )
                        )
                    }
                }
            }
            
            val rd = ticket.getReservationSetTickets()
            // Missing set tickets become an empty list, not null.
            reservationSetTickets = RealmList<ReservationSetTicketModel>().apply {
                rd?.forEach {
                    add(
                        ReservationSetTicketModel(
                            exhibitionName = it.getExhibitionName(),
                            admissionDate = it.getAdmissionDate(),
                            assignStartTime = it.getAssignStartTime(),
                            assignEndTime = it.getAssignEndTime()
                        )
                    )
                }
            }

            cvsPayment = CvsPaymentModel(
                paymentDeadline =  ticket.getCvsPayment()?.getPaymentDeadline(),
                reservationKey =  ticket.getCvsPayment()?.getReservationKey(),
                cvsText1 =  ticket.getCvsPayment()?.getCvsText1(),
                cvsText2 =  ticket.getCvsPayment()?.getCvsText2(),
                cvsNumber1 =  ticket.getCvsPayment()?.getCvsNumber1(),
                cvsNumber2 =  ticket.getCvsPayment()?.getCvsNumber2(),
                cvsUrl = ticket.getCvsPayment()?.getCvsUrl(),
                cvsName = ticket.getCvsPayment()?.getCvsName(),
            )

            transfer = TransferModel(
                nickName = ticket.getTransfer()?.getNickName(),
                recipientNo = ticket.getTransfer()?.getRecipientNo()

            )

            buttonControl = ButtonControlModel(
                showReservationChange = ticket.getButtonControl()?.getShowReservationChange(),
                showPurchaseCalender = ticket.getButtonControl()?.getShowPurchaseCalender(),
                showPurchaseNumber = ticket.getButtonControl()?.getShowPurchaseNumber(),
                showCvsPayment = ticket.getButtonControl()?.getShowCvsPayment(),
            )

            val td = ticket.getTickets()
            // Missing tickets become an empty list, not null.
            tickets = RealmList<ExhibitionTicketModel>().apply {
                td?.forEach {
                    add(
                        ExhibitionTicketModel(
                            ticketKey = it.getTicketKey(),
                            isSalesStatus = it.isSalesStatus(),
                            isConsumeInventory = it.isConsumeInventory(),
                            salesStartDate = it.getSalesStartDate(),
                            salesEndDate = it.getSalesEndDate(),
                            price = it.getPrice(),
                            ticketName = it.getTicketName(),
                            maxSales = it.getMaxSales()

                        )
                    )
                }
            }
            return TicketV2Model(
                uid = stockDetailKey,
                stockDetailKey = ticket.getStockDetailKey(),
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
         * Nested parts and lists are rebuilt as new API objects and ArrayLists, so the result
         * holds no Realm lists. An empty stored list comes back as an empty list.
         */
        fun toApiModel(model:TicketV2Model):TicketV2{
            return TicketV2().apply {

                setStockDetailKey(model.stockDetailKey)
                setSetTicketPairKey(model.setTicketPairKey)
                setTicketType(model.ticketType)


                model?.exhibition?.let {
                    setExhibition(ExhibitionDetail().apply {
                        setExhibitionKey(it.exhibitionKey)
                        setSetTickets(it.isSetTickets)
                        setAvailable(it.isAvailable)
                        setSameDayOnly(it.isSameDayOnly)
                        setExhibitionCode(it.exhibitionCode)
                        setExhibitionStartDate(it.exhibitionStartDate)
                        setExhibitionEndDate(it.exhibitionEndDate)
                        setSalesStatus(it.salesStatus)
                        setExhibitionName(it.exhibitionName)
                        setFacilityName(it.facilityName)
                        setOrganizerName(it.organizerName)
                        setOrganizerPhoneNumber(it.organizerPhoneNumber)
                        setExhibitionDetails(it.exhibitionDetails)
                        setExhibitionUrl(it.exhibitionUrl)
                        setPrecautions(it.precautions)
                        setPosterUrl(it.posterUrl)
                        setTicketUrl(it.ticketUrl)
                        setAdUrl(it.adUrl)
                        setRequireReservation(it.requireReservation)
                        setAdmissionType(it.admissionType)

                    })
                }


                model?.reservation?.let {
                    setReservation(Reservation().apply {
                        setAdmissionDate(it.admissionDate)
                        setAssignStartTime(it.assignStartTime)
                        setAssignEndTime(it.assignEndTime)
                        setTransferred(it.isTransfer)
                        setReservationKey(it.reservationKey)
                        setEncryptKey(it.encryptKey)
                        setTicketDetails(ArrayList<TicketDetails>().apply {
                            // This reads the details through model.reservation rather than the
                            // outer `it`, because `it` is shadowed inside.
                            model?.reservation?.ticketDetails?.forEach {
                                add(TicketDetails().apply {
                                    setTicketName(it.ticketName)
                                    setNumberOfTickets(it.numberOfTickets)
                                    setTicketCodes(ArrayList<String>().apply {
                                        it.ticketCodes?.forEach {
                                            add(it)
                                        }
                                    })
                                    setTicketKeys(ArrayList<String>().apply {
                                        it.ticketKeys?.forEach {
                                            add(it)
                                        }
                                    })
                                    setAdmissionDates(ArrayList<String>().apply {
                                        it.admissionDates?.forEach {
                                            add(it)
                                        }
                                    })
                                    setSetTicketPairKeys(ArrayList<String>().apply {
                                        it.setTicketPairKeys?.forEach {
                                            add(it)
                                        }
                                    })
                                    setPrice(it.price)
                                    setTicketKey(it.ticketKey)
                                    setTransferred(it.isTransfer)

                                })
                            }

                        })
                    })
                }

                model?.reservationSetTickets?.let {
                    setReservationSetTickets(ArrayList<ReservationSetTicket>().apply {
                        it.forEach {
                            add(ReservationSetTicket().apply {
                                setExhibitionName(it.exhibitionName)
                                setAdmissionDate(it.admissionDate)
                                setAssignStartTime(it.assignStartTime)
                                setAssignEndTime(it.assignEndTime)
                            })

                        }

                    })

                }

                model?.cvsPayment?.let {
                    setCvsPayment(CvsPayment().apply {
                        setPaymentDeadline(it.paymentDeadline)
                        setReservationKey(it.reservationKey)
                        setCvsText1(it.cvsText1)
                        setCvsText2(it.cvsText2)
                        setCvsNumber1(it.cvsNumber1)
                        setCvsNumber2(it.cvsNumber2)
                        setCvsUrl(it.cvsUrl)
                        setCvsName(it.cvsName)
                    })
                    
                }

                model?.transfer?.let {
                    setTransfer(Transfer().apply {
                        setNickName(it.nickName)
                        setRecipientNo(it.recipientNo)
                    })


                }

                model?.buttonControl?.let {
                    setButtonControl(ButtonControl().apply {
                        setShowReservationChange(it.showReservationChange)
                        setShowPurchaseCalender(it.showPurchaseCalender)
                        setShowCvsPayment(it.showCvsPayment)
                        setShowPurchaseNumber(it.showPurchaseNumber)
                    })
                }
                model?.tickets?.let {
                    setTickets(ArrayList<ExhibitionTicket>().apply {
                        it.forEach {
                            add(ExhibitionTicket().apply {
                                setTicketKey(it.ticketKey)
                                setSalesStatus(it.isSalesStatus)
                                setConsumeInventory(it.isConsumeInventory)
                                setSalesStartDate(it.salesStartDate)
                                setSalesEndDate(it.salesEndDate)
                                setPrice(it.price)
                                setTicketName(it.ticketName)
                                setMaxSales(it.maxSales)

                            })
                        }
                    })
                }

            }
        }

        /**
         * The cleanup runs in a second transaction, after the admission has committed, so it sees
         * the details already deleted.
         */
        fun admit(param:AdmissionExhibitionParam){
            val realm = Realm.getDefaultInstance()

            // 入場処理
            realm.executeTransaction { r ->
                applyAdmission(realm, param, r)
            }
            // 削除
            realm.executeTransaction{ r->
                removeEmptyReservations(realm, r)
            }

            realm.close()
        }

        /**
         * A full replace would bring back tickets already admitted on the device. Each stored
         * admission is therefore replayed on the fresh data, once the replace has committed and
         * its instance is closed.
         */
        fun saveTicketList(ticketList: TicketListV2Response){
            val realm = Realm.getDefaultInstance()
            // すべて入れ替える
            realm.executeTransaction{ r->
                replaceAllTickets(ticketList, realm, r)
            }
            realm.close()

            // 入場済み
            // 保存されている入場情報を再度反映する
            AdmissionExhibitionModel.getAll()?.forEach { model->
                AdmissionExhibitionParam().apply {
                    setExhibitionKey(model.exhibitionKey)
                    setStockDetailKey(model.stockDetailKey)
                    setPurchasedTicketKeys(model.purchasedTicketKeys?.toList())
                    setSetTicketPairKeys(model.setTicketPairKeys?.toList())
                    // Each replay calls admit, which opens its own default instance and runs its
                    // own two transactions.
                    setOnline(model.isOnline)
                }.also { param ->
                    admit(param)
                }
            }


        }

        /**
         * This includes the admitted type-3 records alongside the type-1 ones, since every stored
         * row is converted.
         */
        fun getAllTickets():List<TicketV2>{
            val realm = Realm.getDefaultInstance()

            val list = ArrayList<TicketV2>()
            realm
                .where(TicketV2Model::class.java)
                .findAll()
                ?.forEach {
                    list.add(toApiModel(it))
                }

            return list
        }

        // 全チケット入れ替え
        private fun replaceAllTickets(ticketList:TicketListV2Response, realm: Realm, r:Realm){
            // クリア
            r.delete(TicketV2Model::class.java)

            // A null ticket list leaves the store empty, because the delete above has already run.
            ticketList?.tickets?.forEach { ticket->
                toModel(ticket).also { model->
                    // 入れておく
                    Logger.tracker.log("チケット追加:${model.exhibition?.exhibitionName}")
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
                        it.setTicketPairKeys?.forEachIndexed { index, s ->
                            log.log("\t\t${index}:${s}")
                        }
                        log.log("\t---------------------")
                    }

                    // uid is the primary key, so two API tickets with the same stock key and type
                    // collapse into one row, and the later one wins.
                    realm.insertOrUpdate(model)

                }


            }
        }

        /**
         * Admission only ever takes tickets from the type-1 record of the stock key. If there is
         * none, nothing is changed and no type-3 record is made.
         */
        private fun applyAdmission(realm: Realm, admissionParam: AdmissionExhibitionParam, r:Realm){

            val admittedTickets = ArrayList<TicketDetails>()

            // 該当データ群取得
            val data = realm
                .where(TicketV2Model::class.java)
                .equalTo(TicketV2Model::uid.name, "${admissionParam.getStockDetailKey()}-1")
                .findFirst()
                .also {
                    // This is logged before the early return, so a miss shows up as "uid=null".
                    Logger.tracker.log("uid=${it?.uid}")
                }
                ?: return

            // 入場対象を抽出
            data.reservation
                ?.ticketDetails
                ?.forEach { ticketDetail ->
                    // 入場済み一覧
                    TicketDetails().also { ticket->
                        ticket.setTicketName(ticketDetail.ticketName)
                        ticket.setPrice(ticketDetail.price)
                        ticket.setTicketKey(ticketDetail.ticketKey)
                        ticket.setTransferred(ticketDetail.isTransfer)
                        // The count starts at zero and the lists start empty and mutable. The
                        // casts below rely on these being ArrayLists.
                        ticket.setNumberOfTickets(0)
                        ticket.setTicketCodes(ArrayList())
                        ticket.setTicketKeys(ArrayList())
                        ticket.setSetTicketPairKeys(ArrayList())
                        ticket.setAdmissionDates(ArrayList())

                        // 選択された券
                        admissionParam.getPurchasedTicketKeys()?.forEach { key ->
                            val log = Logger.tracker
                            log.log("使用チケット:${key}")

                            // 指定のKeyが含まれていたら

                            ticketDetail.ticketKeys?.indexOf(key)?.also { index ->
                                // なければ-1が返る
                                log.log("券種:${ticketDetail.ticketName}")
                                // indexOf returns -1 for a key that is not in this detail, or that
                                // an earlier admission already moved out. That key is skipped, so
                                // replaying the same admission does not move it a second time.
                                if(index >= 0){
                                    log.log("Keyあり：${key}")
                                    // 購入チケットキー登録
                                    (ticket.getTicketKeys() as ArrayList<String>).add(key)
                                    // 購入チケットコード登録
                                    (ticket.getTicketCodes() as ArrayList<String>).add(ticketDetail.ticketCodes?.get(index) ?: "")
                                    // セットチケットペア登録
                                    (ticket.getSetTicketPairKeys() as ArrayList<String>).add(ticketDetail.setTicketPairKeys?.get(index) ?: "")
                                    // 入場日
                                    (ticket.getAdmissionDates() as ArrayList<String>).add(DateFormatter.formatDate(admissionParam.getAdmissionDate()!!))
                                    // The three lists are parallel, so the same index is removed
                                    // from each to keep them aligned. admissionDates is not
                                    // touched on the source side. Example: keys [A,B,C], codes
                                    // [a,b,c], count 3, purchased [B] gives admitted keys [B],
                                    // codes [b], count 1, and leaves keys [A,C], codes [a,c],
                                    // count 2.
                                    ticketDetail.ticketKeys?.removeAt(index)
                                    ticketDetail.ticketCodes?.removeAt(index)
                                    ticketDetail.setTicketPairKeys?.removeAt(index)


                                    // 入場済み枚数加算
                                    ticket.setNumberOfTickets(ticket.getNumberOfTickets()?.plus(1))
                                    // 予約枚数から減算
                                    ticketDetail.numberOfTickets =
                                        ticketDetail.numberOfTickets?.minus(1)

                                }else
                                    log.log("Keyなし")
                            }
                        }
                    }.run {
                        // 入っている分だけ対象化
                        if(getNumberOfTickets()!! > 0)
                            // Only ticket kinds with at least one matched key are carried into the
                            // admitted record. The count was set to 0 above, so the non-null
                            // assertion cannot fail.
                            admittedTickets.add(this)
                    }
                }

            val removedTickets = ArrayList<TicketDetailsV2Model>()
            // Only details that reach exactly zero are dropped. A null count stays null and keeps
            // its detail.
            data.reservation?.ticketDetails?.filter { it.numberOfTickets == 0 }?.forEach { ticketDetail->
                // 0枚になった項目を記憶
                removedTickets.add(ticketDetail)
            }

            // 0枚になった項目を削除する
            removedTickets.forEach {
                Logger.tracker.log("券種削除:${it.ticketName}")
                // Deleting the detail also removes it from the reservation's list. When the last
                // one goes, the list is empty and removeEmptyReservations deletes the whole
                // record.
                it.deleteFromRealm()
            }

            // 元データ保存
            realm.insertOrUpdate(data)

            // 入場済みデータ作成
            val uid = "${data.stockDetailKey}-3"
            // also returns the record it was given, so admittedData is either the existing type-3
            // record with the new tickets merged in, or the fresh copy built below.
            val admittedData = realm
                .where(TicketV2Model::class.java)
                .equalTo(TicketV2Model::uid.name, uid)
                .findFirst()
                ?.also { editData->
                    // 入場済みデータがある場合は追加する
                    admittedTickets.forEach { ticket ->
                        if(ticket.getNumberOfTickets()!! > 0){
                            Logger.tracker.log("入場済みに追加する:${ticket.getTicketName()}/${ticket.getNumberOfTickets()}")
                            editData.reservation?.ticketDetails
                                ?.firstOrNull { it.ticketKey == ticket.getTicketKey() }
                                ?.also { detail ->
                                    detail.ticketCodes?.addAll(ticket.getTicketCodes()!!)
                                    detail.ticketKeys?.addAll(ticket.getTicketKeys()!!)
                                    detail.admissionDates?.addAll(ticket.getAdmissionDates()!!)
                                    // Codes, keys and dates are appended and the count is summed,
                                    // so repeated admissions build up on one detail per ticket
                                    // key.
                                    detail.numberOfTickets =
                                        detail.numberOfTickets?.let { it + ticket.getNumberOfTickets()!! }
                                }
                        }
                    }
                }
                ?: kotlin.run {
                    // 初入場の場合はこの中
                    // 固有シードを変更して保存
                    realm.copyFromRealm(data)?.also { admitted ->
                        Logger.tracker.log("入場済みにする")
                        // Changing the key means insertOrUpdate stores this as a new row next to
                        // the type-1 record instead of overwriting it.
                        admitted.uid = uid
                        // The new record is marked with type 3, matching the "-3" suffix used to
                        // find it on later admissions.
                        admitted.ticketType = 3
                        // 既存を一掃
                        admitted.reservation?.ticketDetails?.clear()

                        // 選択された券を追加する
                        admittedTickets.forEach { ticket ->
                            if(ticket.getNumberOfTickets()!! > 0){
                                admitted.reservation?.ticketDetails?.also { details ->
                                    val ticketName = ticket.getTicketName()
                                    val ticketKey = ticket.getTicketKey()
                                    val price = ticket.getPrice()
                                    // This equals the admitted count, because exactly one key was
                                    // added per admitted ticket.
                                    val numberOfTickets = ticket.getTicketKeys()?.size
                                    val ticketCodes = RealmList<String>().also { t ->
                                        ticket.getTicketCodes()?.forEach { t.add(it) }
                                    }
                                    val ticketKeys = RealmList<String>().also { t ->
                                        ticket.getTicketKeys()?.forEach { t.add(it) }
                                    }
                                    val isTransfer = ticket.getTransferred()
                                    val admissionDates =
                                        RealmList<String>().also { t ->
                                            ticket.getAdmissionDates()?.forEach { t.add(it) }
                                        }
                                    val setTicketPairs =
                                        RealmList<String>().also { t ->
                                            ticket.getSetTicketPairKeys()?.forEach { t.add(it) }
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
         * This checks every stored record, not only the one just admitted. A record with a null
         * reservation is kept, because a null size is not 0.
         */
        private fun removeEmptyReservations(realm: Realm, r: Realm){
            val deleteReservations = ArrayList<TicketV2Model>()
            // Matches are copied out first, so rows are not deleted while the query results are
            // being iterated.
            realm.where(TicketV2Model::class.java)
                .findAll().filterTo(deleteReservations) {
                    (it.reservation?.ticketDetails?.size == 0)
                }

            // 予約項目数が0になったデータを削除する
            deleteReservations.forEach {
                Logger.tracker.log("予約削除:${it.stockDetailKey}")
                it.deleteFromRealm()
            }

        }

    }
}

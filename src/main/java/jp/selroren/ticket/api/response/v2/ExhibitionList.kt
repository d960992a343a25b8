/*
 * Holds one exhibition entry of the v2 API. Jackson fills it from JSON by the @JsonProperty names
 * and drops unknown keys, a secondary constructor fills it from a raw map, and another fills it
 * from a ticket's embedded exhibition. It travels between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in the same order and with paired
 * calls, or every later field is read from the wrong position. distance has no JSON name, and
 * neither the map constructor nor the ticket constructor sets it; the parcel carries it.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * 展示会一覧
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ExhibitionList() : Parcelable {
    /** 展示会キー */
    @JsonProperty("exhibition_key") var exhibitionKey: String? = null
    /** チケット設定の有無 */
    @JsonProperty("is_set_tickets") var isSetTickets: Boolean? = null
    /** 利用可否 */
    @JsonProperty("is_available") var isAvailable: Boolean? = null
    /** 当日限定かどうか */
    @JsonProperty("is_same_day_only") var isSameDayOnly: Boolean? = null
    /** 展示開始日 */
    @JsonProperty("exhibition_start_date") var exhibitionStartDate: String? = null
    /** 展示会終了日 */
    @JsonProperty("exhibition_end_date") var exhibitionEndDate: String? = null
    /** 展示会名 */
    @JsonProperty("exhibition_name") var exhibitionName: String? = null
    /** 会場名 */
    @JsonProperty("facility_name") var facilityName: String? = null
    /** 主催者名 */
    @JsonProperty("organizer_name") var organizerName: String? = null
    /** 注意事項 */
    @JsonProperty("precautions") var precautions: String? = null
    /** 展示会ポスターURL */
    @JsonProperty("poster_url") var posterUrl: String? = null
    /** チケット購入URL */
    @JsonProperty("ticket_url") var ticketUrl: String? = null
    /** 広告URL */
    @JsonProperty("ad_url") var adUrl: String? = null
    /** おすすめの展示会順位 */
    @JsonProperty("recommend_order") var recommendOrder: Int? = null
    /** 関心の高い展示会順位 */
    @JsonProperty("arrival_order") var arrivalOrder: Int? = null
    /** 終了が近い展示会順位 */
    @JsonProperty("end_order") var endOrder: Int? = null
    /** 期待の開幕順位 */
    @JsonProperty("start_order") var startOrder: Int? = null
    /** 展示sns-link情報 */
    @JsonProperty("sns_links") var snsLinks: List<ExhibitionSnsLink>? = null
    /** ボタン制御情報 */
    @JsonProperty("button_control") var buttonControl: ButtonControl? = null
    /** 配布チケット情報 */
    @JsonProperty("tickets") var tickets: List<ExhibitionTicket>? = null
    /** 展示会詳細情報 */
    @JsonProperty("exhibitions") var details: List<ExhibitionDetail>? = null
    /** 予約有効化フラグ(YES：予約有効 NO：予約無効) */
    @JsonProperty("require_reservation") var requireReservation: Boolean? = null
    /** チケットキャンセル表示可否 */
    @JsonProperty("show_ticket_cancellation") var showTicketCancellation: Boolean? = null
    /** 入場方式 */
    @JsonProperty("admission_type") var admissionType: Int? = null
    /** 緯度 */
    @JsonProperty("latitude") var latitude: Float? = null
    /** 経度 */
    @JsonProperty("longitude") var longitude: Float? = null
    /** エリアコード */
    @JsonProperty("area_code") var areaCode: String? = null
    /** 現在地からの距離 */
    var distance: Float? = null

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances; createFromParcel hands the work to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ExhibitionList> {
        override fun createFromParcel(parcel: Parcel): ExhibitionList {
            return ExhibitionList(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<ExhibitionList?> {
            return arrayOfNulls(size)
        }

        // 展示会一覧{おすすめの展示会}の順位
        const val SORT_RECOMMEND = 1
        // 展示会一覧{関心の高い展示会}の順位
        const val SORT_ARRIVAL = 2
        // 展示会一覧{会場が近い展示会}の順位
        const val SORT_LOCATION = 3
        // 展示会一覧{会期が近い展示会}の順位
        const val SORT_END = 4
        // 展示会一覧{期待の開幕}の順位
        const val SORT_START = 5
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null that was written comes
     * back as null, and the as? casts turn a value of an unexpected type into null instead of
     * throwing.
     */
    constructor(parcel: Parcel) : this() {
        exhibitionKey = parcel.readString()
        isSetTickets = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isAvailable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isSameDayOnly = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        exhibitionStartDate = parcel.readString()
        exhibitionEndDate = parcel.readString()
        exhibitionName = parcel.readString()
        facilityName = parcel.readString()
        organizerName = parcel.readString()
        precautions = parcel.readString()
        posterUrl = parcel.readString()
        ticketUrl = parcel.readString()
        adUrl = parcel.readString()
        recommendOrder = parcel.readValue(Int::class.java.classLoader) as? Int
        arrivalOrder = parcel.readValue(Int::class.java.classLoader) as? Int
        endOrder = parcel.readValue(Int::class.java.classLoader) as? Int
        startOrder = parcel.readValue(Int::class.java.classLoader) as? Int
        // Passing a class name here hands over its companion object as the Creator. A list written
        // as null comes back as null, not as an empty list.
        snsLinks = parcel.createTypedArrayList(ExhibitionSnsLink)
        // Uses ButtonControl's class loader so the nested parcelable can be found; a null
        // buttonControl is read back as null.
        buttonControl = parcel.readParcelable(ButtonControl::class.java.classLoader)
        tickets = parcel.createTypedArrayList(ExhibitionTicket)
        details = parcel.createTypedArrayList(ExhibitionDetail)
        requireReservation = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showTicketCancellation = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        admissionType = parcel.readValue(Int::class.java.classLoader) as? Int
        latitude = parcel.readValue(Float::class.java.classLoader) as? Float
        longitude = parcel.readValue(Float::class.java.classLoader) as? Float
        areaCode = parcel.readString()
        // distance is read last because writeToParcel writes it last; this is the only path that
        // restores it.
        distance = parcel.readValue(Float::class.java.classLoader) as? Float
    }

    constructor(data: Map<String, Any?>?) : this() {
        val converted               = ObjectMapper().convertValue(data, ExhibitionList::class.java)
        exhibitionKey               = converted?.exhibitionKey
        isSetTickets                = converted?.isSetTickets
        isAvailable                 = converted?.isAvailable
        isSameDayOnly               = converted?.isSameDayOnly
        exhibitionStartDate         = converted?.exhibitionStartDate
        exhibitionEndDate           = converted?.exhibitionEndDate
        exhibitionName              = converted?.exhibitionName
        organizerName               = converted?.organizerName
        facilityName                = converted?.facilityName
        posterUrl                   = converted?.posterUrl
        ticketUrl                   = converted?.ticketUrl
        precautions                 = converted?.precautions
        adUrl                       = converted?.adUrl
        recommendOrder              = converted?.recommendOrder
        arrivalOrder              = converted?.arrivalOrder
        endOrder              = converted?.endOrder
        startOrder              = converted?.startOrder
        snsLinks                    = converted?.snsLinks
        buttonControl               = converted?.buttonControl
        tickets                     = converted?.tickets
        details                     = converted?.details
        requireReservation          = converted?.requireReservation
        showTicketCancellation      = converted?.showTicketCancellation
        admissionType               = converted?.admissionType
        longitude                   = converted?.longitude
        latitude                    = converted?.latitude
        areaCode                    = converted?.areaCode
    }

    /**
     * Copies the exhibition fields from ticket.exhibition, or null when that is missing.
     * facilityName, the order fields, snsLinks, buttonControl, the coordinates and areaCode are
     * not copied and stay null. isChangeDate chooses where tickets come from.
     */
    constructor(ticket: TicketV2, isChangeDate: Boolean) : this() {
        exhibitionKey               = ticket.exhibition?.exhibitionKey
        isSetTickets                = ticket.exhibition?.isSetTickets
        isAvailable                 = ticket.exhibition?.isAvailable
        isSameDayOnly               = ticket.exhibition?.isSameDayOnly
        exhibitionStartDate         = ticket.exhibition?.exhibitionStartDate
        exhibitionEndDate           = ticket.exhibition?.exhibitionEndDate
        exhibitionName              = ticket.exhibition?.exhibitionName
        organizerName               = ticket.exhibition?.organizerName
        precautions                 = ticket.exhibition?.precautions
        posterUrl                   = ticket.exhibition?.posterUrl
        ticketUrl                   = ticket.exhibition?.ticketUrl
        adUrl                       = ticket.exhibition?.adUrl
        requireReservation          = ticket.exhibition?.requireReservation
        showTicketCancellation      = ticket.exhibition?.showTicketCancellation
        admissionType               = ticket.exhibition?.admissionType
        // When isChangeDate is false, ticket.tickets is taken as is and may be null. When it is
        // true, one ExhibitionTicket is built per reservation ticket detail, and a missing
        // reservation or missing details gives an empty list rather than null.
        tickets                     = if (!isChangeDate) ticket.tickets else ticket.reservation?.ticketDetails?.map {
                ExhibitionTicket().apply {
                    ticketKey = it.ticketKey.orEmpty()
                    // Gaps in the detail are filled with defaults: price 0, empty key and name,
                    // transferred false. maxSales takes numberOfTickets unchanged, null included.
                    price = it.price ?: 0
                    ticketName = it.ticketName.orEmpty()
                    maxSales = it.numberOfTickets
                    transferred = it.transferred ?: false

                    // 販売情報は同じチケットキーの配布チケットから引き継ぐ
                    ticket.tickets?.filter { ticketItem ->
                        ticketItem.ticketKey == ticketKey
                    }?.let {
                        // The filter compares against the ticketKey assigned a few lines above, so
                        // that assignment must come first. Only the first match supplies the sales
                        // data. For example, with detail keys A and B and distribution tickets
                        // only for A, A gets A's sales dates and status while B keeps the
                        // ExhibitionTicket defaults. A null isConsumeInventory becomes false.
                        if (it.isNotEmpty()) {
                            val tmpTicket = it[0]
                            salesStartDate = tmpTicket.salesStartDate.orEmpty()
                            salesEndDate = tmpTicket.salesEndDate.orEmpty()
                            isSalesStatus = tmpTicket.isSalesStatus
                            isConsumeInventory = tmpTicket.isConsumeInventory ?: false
                        }
                    }
                }
            } ?: ArrayList()
        // Wraps the exhibition in a one-element list, or leaves details null when the ticket has
        // no exhibition.
        details = ticket.exhibition?.let { listOf(it) }
    }

    /**
     * Mirrors the Parcel constructor field for field. Nullable Booleans, Ints and Floats go
     * through writeValue so that null survives, where the primitive writers could not hold it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exhibitionKey)
        parcel.writeValue(isSetTickets)
        parcel.writeValue(isAvailable)
        parcel.writeValue(isSameDayOnly)
        parcel.writeString(exhibitionStartDate)
        parcel.writeString(exhibitionEndDate)
        parcel.writeString(exhibitionName)
        parcel.writeString(facilityName)
        parcel.writeString(organizerName)
        parcel.writeString(precautions)
        parcel.writeString(posterUrl)
        parcel.writeString(ticketUrl)
        parcel.writeString(adUrl)
        parcel.writeValue(recommendOrder)
        parcel.writeValue(arrivalOrder)
        parcel.writeValue(endOrder)
        parcel.writeValue(startOrder)
        // writeTypedList marks a null list so that createTypedArrayList on the reading side
        // returns null.
        parcel.writeTypedList(snsLinks)
        // flags is passed on so the nested object is written under the same parcelling context.
        parcel.writeParcelable(buttonControl, flags)
        parcel.writeTypedList(tickets)
        parcel.writeTypedList(details)
        parcel.writeValue(requireReservation)
        parcel.writeValue(showTicketCancellation)
        parcel.writeValue(admissionType)
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(areaCode)
        // Written last to match the final read in the Parcel constructor.
        parcel.writeValue(distance)
    }

    /**
     * Returns 0, declaring no file descriptors in the flattened content.
     */
    override fun describeContents(): Int {
        return 0
    }

}

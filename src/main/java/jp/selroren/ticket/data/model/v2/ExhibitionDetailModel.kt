/*
 * Holds one exhibition's detail record as a Realm object, stored under the schema name
 * ExhibitionDetailV2Model rather than the Kotlin class name. The constructor parameters are plain
 * arguments, not properties, so the init block copies each one into a private nullable field of
 * the same name. Outside this class, every field is reached only through the getters and setters
 * below, which read or write the field directly with no checks or conversion. Because every
 * constructor parameter defaults to null, the class can also be built with no arguments, which
 * Realm needs when it creates instances itself.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * 展覧会詳細
 *
 * @param exhibitionKey 展覧会キー
 * @param isSetTickets チケット設定有無
 * @param isAvailable 利用可否
 * @param isSameDayOnly 当日のみ利用可否
 * @param exhibitionCode 展覧会コード
 * @param exhibitionStartDate 展覧会開始日
 * @param exhibitionEndDate 展覧会終了日
 * @param salesStatus 販売状況
 * @param exhibitionName 展覧会名
 * @param facilityName 展示施設名
 * @param organizerName 展覧会主催者名
 * @param organizerPhoneNumber 問い合わせ電話番号
 * @param exhibitionDetails 展覧会概要
 * @param exhibitionUrl 展覧会web
 * @param precautions 注意事項
 * @param posterUrl P画像URL
 * @param ticketUrl 展覧会チケット詳細URL
 * @param adUrl A画像URL
 * @param requireReservation 予約要否
 * @param showTicketCancellation キャンセル表示フラグ
 * @param admissionType 入場区分
 */
@RealmClass(name = "ExhibitionDetailV2Model")
open class ExhibitionDetailModel(
    exhibitionKey: String? = null,
    isSetTickets: Boolean? = null,
    isAvailable: Boolean? = null,
    isSameDayOnly: Boolean? = null,
    exhibitionCode: String? = null,
    exhibitionStartDate: String? = null,
    exhibitionEndDate: String? = null,
    salesStatus: String? = null,
    exhibitionName: String? = null,
    facilityName: String? = null,
    organizerName: String? = null,
    organizerPhoneNumber: String? = null,
    exhibitionDetails: String? = null,
    exhibitionUrl: String? = null,
    precautions: String? = null,
    posterUrl: String? = null,
    ticketUrl: String? = null,
    adUrl: String? = null,
    requireReservation: Boolean? = null,
    showTicketCancellation: Boolean? = null,
    admissionType: Int? = null
) : RealmObject() {
    /**
     * Every stored field starts as null, and null is also a legal stored value, so a caller cannot
     * tell a field that was never set from one set to null. These declarations must stay above the
     * init block, because Kotlin runs property initializers and init blocks in source order, and
     * assigning in init to a property declared later does not compile.
     */
    private var exhibitionKey: String? = null
    /**
     * Boolean? has three states: true, false and null. The getter returns null unchanged, so
     * callers decide how to treat it, for example with == true.
     */
    private var isSetTickets: Boolean? = null
    private var isAvailable: Boolean? = null
    private var isSameDayOnly: Boolean? = null
    private var exhibitionCode: String? = null
    private var exhibitionStartDate: String? = null
    /**
     * Start and end dates are kept as raw strings. Nothing here parses them or checks that the
     * start comes before the end, so their format is whatever the writer supplied.
     */
    private var exhibitionEndDate: String? = null
    private var salesStatus: String? = null
    private var exhibitionName: String? = null
    private var facilityName: String? = null
    private var organizerName: String? = null
    private var organizerPhoneNumber: String? = null
    private var exhibitionDetails: String? = null
    private var exhibitionUrl: String? = null
    private var precautions: String? = null
    private var posterUrl: String? = null
    private var ticketUrl: String? = null
    private var adUrl: String? = null
    private var requireReservation: Boolean? = null
    private var showTicketCancellation: Boolean? = null
    /**
     * Kept as a bare Int with no mapping in this class, so the meaning of each value is decided by
     * the code that reads it.
     */
    private var admissionType: Int? = null

    /**
     * Copies each constructor argument over the null set by the field declaration; with no
     * arguments, every field stays null.
     */
    init {
        this.exhibitionKey = exhibitionKey
        this.isSetTickets = isSetTickets
        this.isAvailable = isAvailable
        this.isSameDayOnly = isSameDayOnly
        this.exhibitionCode = exhibitionCode
        this.exhibitionStartDate = exhibitionStartDate
        this.exhibitionEndDate = exhibitionEndDate
        this.salesStatus = salesStatus
        this.exhibitionName = exhibitionName
        this.facilityName = facilityName
        this.organizerName = organizerName
        this.organizerPhoneNumber = organizerPhoneNumber
        this.exhibitionDetails = exhibitionDetails
        this.exhibitionUrl = exhibitionUrl
        this.precautions = precautions
        this.posterUrl = posterUrl
        this.ticketUrl = ticketUrl
        this.adUrl = adUrl
        this.requireReservation = requireReservation
        this.showTicketCancellation = showTicketCancellation
        this.admissionType = admissionType
    }

    /**
     * A private property with default accessors gets no generated getter, so this explicit method
     * does not clash with the field.
     */
    fun getExhibitionKey(): String? {
        return this.exhibitionKey
    }

    fun getExhibitionCode(): String? {
        return this.exhibitionCode
    }

    /**
     * Shares its name with the isSetTickets field, which Kotlin allows because one is a function
     * and the other a property. It returns the stored nullable value unchanged.
     */
    fun isSetTickets(): Boolean? {
        return this.isSetTickets
    }

    fun getSalesStatus(): String? {
        return this.salesStatus
    }

    fun isAvailable(): Boolean? {
        return this.isAvailable
    }

    fun getExhibitionName(): String? {
        return this.exhibitionName
    }

    fun getFacilityName(): String? {
        return this.facilityName
    }

    fun isSameDayOnly(): Boolean? {
        return this.isSameDayOnly
    }

    fun getAdUrl(): String? {
        return this.adUrl
    }

    fun getPosterUrl(): String? {
        return this.posterUrl
    }

    fun getTicketUrl(): String? {
        return this.ticketUrl
    }

    fun getExhibitionDetails(): String? {
        return this.exhibitionDetails
    }

    fun getPrecautions(): String? {
        return this.precautions
    }

    fun getExhibitionUrl(): String? {
        return this.exhibitionUrl
    }

    fun getExhibitionStartDate(): String? {
        return this.exhibitionStartDate
    }

    fun getExhibitionEndDate(): String? {
        return this.exhibitionEndDate
    }

    fun getOrganizerName(): String? {
        return this.organizerName
    }

    fun getOrganizerPhoneNumber(): String? {
        return this.organizerPhoneNumber
    }

    fun getAdmissionType(): Int? {
        return this.admissionType
    }

    /**
     * Unlike the other Boolean readers, this one uses a get prefix; it still returns null when the
     * value was never set.
     */
    fun getRequireReservation(): Boolean? {
        return this.requireReservation
    }

    fun getShowTicketCancellation(): Boolean? {
        return this.showTicketCancellation
    }

    /**
     * Setters overwrite the field unconditionally, so passing null clears a previously stored
     * value.
     */
    fun setExhibitionKey(exhibitionKey: String?) {
        this.exhibitionKey = exhibitionKey
    }

    /**
     * Writes isSetTickets. The setter drops the is prefix, so setSetTickets pairs with
     * isSetTickets(), and setAvailable and setSameDayOnly follow the same pattern.
     */
    fun setSetTickets(setTickets: Boolean?) {
        this.isSetTickets = setTickets
    }

    fun setAvailable(available: Boolean?) {
        this.isAvailable = available
    }

    fun setSameDayOnly(sameDayOnly: Boolean?) {
        this.isSameDayOnly = sameDayOnly
    }

    fun setExhibitionCode(exhibitionCode: String?) {
        this.exhibitionCode = exhibitionCode
    }

    fun setExhibitionStartDate(exhibitionStartDate: String?) {
        this.exhibitionStartDate = exhibitionStartDate
    }

    fun setExhibitionEndDate(exhibitionEndDate: String?) {
        this.exhibitionEndDate = exhibitionEndDate
    }

    fun setSalesStatus(salesStatus: String?) {
        this.salesStatus = salesStatus
    }

    fun setExhibitionName(exhibitionName: String?) {
        this.exhibitionName = exhibitionName
    }

    fun setFacilityName(facilityName: String?) {
        this.facilityName = facilityName
    }

    fun setOrganizerName(organizerName: String?) {
        this.organizerName = organizerName
    }

    fun setOrganizerPhoneNumber(organizerPhoneNumber: String?) {
        this.organizerPhoneNumber = organizerPhoneNumber
    }

    fun setExhibitionDetails(exhibitionDetails: String?) {
        this.exhibitionDetails = exhibitionDetails
    }

    fun setExhibitionUrl(exhibitionUrl: String?) {
        this.exhibitionUrl = exhibitionUrl
    }

    fun setPrecautions(precautions: String?) {
        this.precautions = precautions
    }

    fun setPosterUrl(posterUrl: String?) {
        this.posterUrl = posterUrl
    }

    fun setTicketUrl(ticketUrl: String?) {
        this.ticketUrl = ticketUrl
    }

    fun setAdUrl(adUrl: String?) {
        this.adUrl = adUrl
    }

    fun setRequireReservation(requireReservation: Boolean?) {
        this.requireReservation = requireReservation
    }

    fun setShowTicketCancellation(showTicketCancellation: Boolean?) {
        this.showTicketCancellation = showTicketCancellation
    }

    /**
     * As with every setter here, the value is stored as given with no range check, so any Int or
     * null is accepted.
     */
    fun setAdmissionType(admissionType: Int?) {
        this.admissionType = admissionType
    }
}

/*
 * Holds one exhibition record that Jackson decodes from snake_case JSON keys, ignoring any it does
 * not map, and passes it between Android components as a Parcelable. Flags and admissionType are
 * nullable, so a key absent from the response stays null rather than becoming false or 0. Strings
 * go through writeString, while the nullable Boolean and Int fields go through writeValue, which
 * tags each value with its type so that null survives the round trip. The parcel constructor
 * mirrors writeToParcel field for field. The companion holds the CREATOR and the two admissionType
 * codes.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ExhibitionDetail() : Parcelable {
    @JsonProperty("exhibition_key")
    var exhibitionKey: String? = null

    /**
     * Boolean? keeps three states: true, false, and null when the JSON omits the key.
     */
    @JsonProperty("is_set_tickets")
    var isSetTickets: Boolean? = null

    @JsonProperty("is_available")
    var isAvailable: Boolean? = null

    @JsonProperty("is_same_day_only")
    var isSameDayOnly: Boolean? = null

    @JsonProperty("exhibition_code")
    var exhibitionCode: String? = null

    @JsonProperty("exhibition_start_date")
    var exhibitionStartDate: String? = null

    @JsonProperty("exhibition_end_date")
    var exhibitionEndDate: String? = null

    @JsonProperty("sales_status")
    var salesStatus: String? = null

    @JsonProperty("exhibition_name")
    var exhibitionName: String? = null

    @JsonProperty("facility_name")
    var facilityName: String? = null

    @JsonProperty("organizer_name")
    var organizerName: String? = null

    @JsonProperty("organizer_phone_number")
    var organizerPhoneNumber: String? = null

    @JsonProperty("exhibition_details")
    var exhibitionDetails: String? = null

    @JsonProperty("exhibition_url")
    var exhibitionUrl: String? = null

    @JsonProperty("precautions")
    var precautions: String? = null

    @JsonProperty("poster_url")
    var posterUrl: String? = null

    @JsonProperty("ticket_url")
    var ticketUrl: String? = null

    @JsonProperty("ad_url")
    var adUrl: String? = null

    @JsonProperty("require_reservation")
    var requireReservation: Boolean? = null

    @JsonProperty("show_ticket_cancellation")
    var showTicketCancellation: Boolean? = null

    /**
     * Compared against ADMISSION_TYPE_CAMERA and ADMISSION_TYPE_QR; null or any other number
     * matches neither constant.
     */
    @JsonProperty("admission_type")
    var admissionType: Int? = null

    /**
     * Must read in the same sequence writeToParcel uses: 1 string, 3 booleans, 14 strings, 2
     * booleans, then 1 int. Any mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        exhibitionKey = parcel.readString()
        // readValue returns Any?, and as? Boolean turns a value written as null back into null
        // instead of throwing.
        isSetTickets = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isAvailable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isSameDayOnly = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        exhibitionCode = parcel.readString()
        exhibitionStartDate = parcel.readString()
        exhibitionEndDate = parcel.readString()
        salesStatus = parcel.readString()
        exhibitionName = parcel.readString()
        facilityName = parcel.readString()
        organizerName = parcel.readString()
        organizerPhoneNumber = parcel.readString()
        exhibitionDetails = parcel.readString()
        exhibitionUrl = parcel.readString()
        precautions = parcel.readString()
        posterUrl = parcel.readString()
        ticketUrl = parcel.readString()
        adUrl = parcel.readString()
        requireReservation = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        showTicketCancellation = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // writeValue stores the Int boxed, so readValue returns it boxed, and as? Int also maps a
        // written null to null.
        admissionType = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Each write must line up with the read at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exhibitionKey)
        // writeValue is used instead of a plain boolean write so that null is preserved. For
        // example, a null isSetTickets is read back as null, not false.
        parcel.writeValue(isSetTickets)
        parcel.writeValue(isAvailable)
        parcel.writeValue(isSameDayOnly)
        parcel.writeString(exhibitionCode)
        parcel.writeString(exhibitionStartDate)
        parcel.writeString(exhibitionEndDate)
        parcel.writeString(salesStatus)
        parcel.writeString(exhibitionName)
        parcel.writeString(facilityName)
        parcel.writeString(organizerName)
        parcel.writeString(organizerPhoneNumber)
        parcel.writeString(exhibitionDetails)
        parcel.writeString(exhibitionUrl)
        parcel.writeString(precautions)
        parcel.writeString(posterUrl)
        parcel.writeString(ticketUrl)
        parcel.writeString(adUrl)
        parcel.writeValue(requireReservation)
        parcel.writeValue(showTicketCancellation)
        parcel.writeValue(admissionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExhibitionDetail> {
        override fun createFromParcel(parcel: Parcel): ExhibitionDetail {
            return ExhibitionDetail(parcel)
        }

        override fun newArray(size: Int): Array<ExhibitionDetail?> {
            return arrayOfNulls(size)
        }

        /**
         * Possible values of admissionType.
         */
        const val ADMISSION_TYPE_CAMERA = 0
        const val ADMISSION_TYPE_QR = 1
    }
}

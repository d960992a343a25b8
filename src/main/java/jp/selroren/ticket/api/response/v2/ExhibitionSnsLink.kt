/*
 * One SNS link of an exhibition, read by Jackson from "sns_type" and "url" and parcelled as an
 * element of ExhibitionList's snsLinks. snsType is written and read first, then url, and both
 * sides must keep that order. snsType goes through writeValue and readValue, so a null type
 * survives the round trip, and a non-Int value read back becomes null.
 */
package jp.selroren.ticket.api.response.v2

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ExhibitionSnsLink() : Parcelable {
    /** SNS種別 */
    @JsonProperty("sns_type") var snsType: Int? = null
    /** URL */
    @JsonProperty("url") var url: String? = null

    /**
     * This companion is what ExhibitionList passes to createTypedArrayList; each element is
     * rebuilt through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ExhibitionSnsLink> {
        override fun createFromParcel(parcel: Parcel): ExhibitionSnsLink {
            return ExhibitionSnsLink(parcel)
        }

        override fun newArray(size: Int): Array<ExhibitionSnsLink?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        snsType = parcel.readValue(Int::class.java.classLoader) as? Int
        url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(snsType)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

}

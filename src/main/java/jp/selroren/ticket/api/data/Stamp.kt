/*
 * Stamp holds one stamp record, built from a response map or restored from a parcel. The parcel
 * constructor reads exhibitionName, issueDate and imagePath in the same order that writeToParcel
 * writes them.
 */
package jp.selroren.ticket.api.data

import android.os.Parcel
import android.os.Parcelable

class Stamp() : Parcelable {
    lateinit var exhibitionName: String
    lateinit var issueDate: String
    lateinit var imagePath: String

    constructor(parcel: Parcel) : this() {
        exhibitionName = parcel.readString()!!
        issueDate = parcel.readString()!!
        imagePath = parcel.readString()!!
    }

    constructor(stamp: Map<String, Any>) : this() {
        // toString() on a missing key gives the text "null" and does not throw, so all three
        // lateinit fields are set after this constructor. imagePath is read from the "ad_path"
        // key.
        exhibitionName = stamp["exhibition_name"].toString()
        issueDate = stamp["issue_date"].toString()
        imagePath = stamp["ad_path"].toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(exhibitionName)
        parcel.writeString(issueDate)
        parcel.writeString(imagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Stamp> {
        override fun createFromParcel(parcel: Parcel): Stamp {
            return Stamp(parcel)
        }

        override fun newArray(size: Int): Array<Stamp?> {
            return arrayOfNulls(size)
        }
    }
}

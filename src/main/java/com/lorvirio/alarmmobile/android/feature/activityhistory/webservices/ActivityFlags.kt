/*
 * Holds two JSON-mapped flags, read from HasSVR and HasSD and false when absent, and carries them
 * between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFlags(
    @Json(name = "HasSVR")
    val hasSvr: Boolean = false,
    @Json(name = "HasSD")
    val hasSd: Boolean = false
) : Parcelable {

    /**
     * Writes each flag as an int, 1 or 0, with hasSvr first; createFromParcel must read them back
     * in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasSvr) 1 else 0)
        dest.writeInt(if (hasSd) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ActivityFlags> {
        /**
         * Any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel): ActivityFlags =
            ActivityFlags(parcel.readInt() != 0, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ActivityFlags?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityFlags> = Creator()
    }
}

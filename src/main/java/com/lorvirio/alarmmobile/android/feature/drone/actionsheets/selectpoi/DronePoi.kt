/*
 * Holds a drone point of interest as an id and a display name, and implements Parcelable by hand
 * so it can be passed through a Parcel.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi

import android.os.Parcel
import android.os.Parcelable

/**
 * A simple data class representing a drone POI
 */
data class DronePoi(val poiId: String, val name: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(poiId)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DronePoi> {
            // Reads poiId then name, in the order writeToParcel wrote them; the !! throws if
            // either string comes back null.
            override fun createFromParcel(source: Parcel) = DronePoi(
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<DronePoi?>(size)
        }
    }
}

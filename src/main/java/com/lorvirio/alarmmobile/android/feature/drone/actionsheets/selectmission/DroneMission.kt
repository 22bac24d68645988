/*
 * Carries one drone mission (missionId, display name and poiCount) as a Parcelable so it can
 * travel in a Bundle; writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission

import android.os.Parcel
import android.os.Parcelable

data class DroneMission(val missionId: String,
                        val name: String,
                        val poiCount: Int) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DroneMission> = object : Parcelable.Creator<DroneMission> {
            override fun createFromParcel(parcel: Parcel): DroneMission {
                // Reads back in the order writeToParcel wrote them: two strings, then an int. The
                // !! throws if either string comes back null.
                return DroneMission(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<DroneMission?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(missionId)
            writeString(name)
            writeInt(poiCount)
        }
    }
}

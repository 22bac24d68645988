/*
 * Models what an in-flight drone screen is opened with, as a sealed set of parcelable cases: a
 * mission, a point of interest, a live view, or an invalid marker. Mission and Poi write and read
 * their parcels by hand through their own CREATOR, while LiveView and Invalid leave theirs to the
 * Parcelize plugin.
 */
package com.lorvirio.alarmmobile.android.feature.drone.inflight.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class InFlightInput : Parcelable {

    data class Mission(val deviceId: Int, val missionId: String) : InFlightInput() {
        override fun describeContents() = 0

        /**
         * Writes the device id before the string id, and createFromParcel reads them back in that
         * same order, so the two must always change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(deviceId)
            dest.writeString(missionId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Mission> = object : Parcelable.Creator<Mission> {
                override fun createFromParcel(parcel: Parcel): Mission {
                    // The non-null assertion throws if the parcel holds a null string where the
                    // mission id should be.
                    return Mission(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Mission?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Poi(val deviceId: Int, val poiId: String) : InFlightInput() {
        override fun describeContents() = 0

        /**
         * Same layout as Mission: the int comes first, then the id string, matching the read order
         * in createFromParcel below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(deviceId)
            dest.writeString(poiId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Poi> = object : Parcelable.Creator<Poi> {
                override fun createFromParcel(parcel: Parcel): Poi {
                    return Poi(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Poi?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Parcelize
    data class LiveView(val deviceId: Int) : InFlightInput()

    @Parcelize
    object Invalid : InFlightInput() {
        private const val deviceId = -1
    }
}

/*
 * Carries one camera's identifiers and flags as a Parcelable so they can be passed to the settings
 * screen. writeToParcel and CREATOR must read and write fields in the same order.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell

import android.os.Parcel
import android.os.Parcelable

data class DoorbellSettingsConfig(
    val unitId: Int,
    val cameraId: Int,
    val mac: String?,
    val isNestCamera: Boolean,
    val deviceDescription: String?,
    val supportsSignalStrength: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DoorbellSettingsConfig> {
            override fun createFromParcel(parcel: Parcel) = DoorbellSettingsConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<DoorbellSettingsConfig>(size)
        }
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(unitId)
            writeInt(cameraId)
            writeString(mac)
            // True is written as 1 and false as 0. The creator reads any nonzero int back as true.
            writeInt(if (isNestCamera) 1 else 0)
            writeString(deviceDescription)
            writeInt(if (supportsSignalStrength) 1 else 0)
        }
    }
}

/*
 * Holds a device ID with a primary-pairing flag and flattens it to a Parcel as two ints,
 * rebuilding it through CREATOR by reading them back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import android.os.Parcel
import android.os.Parcelable

data class AssociatedDeviceItem(val deviceId: Int, val isPrimaryPairing: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(deviceId)
        // The Boolean is stored as 1 or 0, since only an int is written.
        dest.writeInt(if (isPrimaryPairing) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AssociatedDeviceItem> {
        override fun newArray(size: Int): Array<AssociatedDeviceItem?> = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): AssociatedDeviceItem {
            val deviceId = source.readInt()
            // Any non-zero int reads back as true.
            val isPrimaryPairing = source.readInt() != 0

            return AssociatedDeviceItem(deviceId, isPrimaryPairing)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssociatedDeviceItem> = Creator()
    }
}

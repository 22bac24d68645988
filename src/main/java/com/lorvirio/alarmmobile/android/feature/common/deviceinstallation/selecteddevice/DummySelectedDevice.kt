/*
 * Implements CurrentlySelectedDevice with fixed values: blank strings, -1 for both resource ids,
 * an empty exit destination, and setters that do nothing. It writes a single int to a Parcel, and
 * its creator reads that int back and builds a fresh instance, so parcelling it always yields an
 * equivalent object.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

import android.os.Parcel
import android.os.Parcelable

/**
 * Placeholder selected device that reports empty values.
 */
class DummySelectedDevice() : Parcelable, CurrentlySelectedDevice {

    override val modelName: String by lazy {
        ""
    }

    override val modelImageUrl: String by lazy {
        ""
    }

    override val titleResource: Int by lazy {
        -1
    }

    override val menuTitleResource: Int by lazy {
        -1
    }

    override fun getExitDestinationFragment(): String {
        return ""
    }

    override fun resetInstallingDevice() {
        /* Override to empty*/
    }

    override fun setDeviceName(deviceName: String) {
        /* Override to empty*/
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This int is the only content written, and createFromParcel must consume exactly one int
        // to match it.
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DummySelectedDevice> = object : Parcelable.Creator<DummySelectedDevice> {
            override fun createFromParcel(parcel: Parcel): DummySelectedDevice? {
                // Discards the value on purpose, only advancing the parcel past what writeToParcel
                // wrote.
                parcel.readInt()
                return DummySelectedDevice()
            }

            override fun newArray(size: Int): Array<DummySelectedDevice?> {
                return arrayOfNulls(size)
            }
        }
    }
}

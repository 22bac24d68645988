/*
 * Pairs a device name with its InstallableModel and parcels both. The name is written before the
 * model so the Parcel constructor can read them back in that order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable

data class InstallingVideoDeviceInfo(
    val deviceName: String,
    val installableModel: InstallableModel,
) : Parcelable {

    constructor(source: Parcel) : this(
        deviceName = source.readString()!!,
        installableModel = source.readParcelable(InstallingVideoDeviceInfo::class.java.classLoader)!!,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceName)
        // writeParcelable stores the class name ahead of the fields, which readParcelable needs to
        // find the creator.
        dest.writeParcelable(installableModel, flags)
    }

    companion object {
        // CREATOR is required for Parcelable.
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstallingVideoDeviceInfo> {
            override fun createFromParcel(source: Parcel) = InstallingVideoDeviceInfo(source)
            override fun newArray(size: Int) = arrayOfNulls<InstallingVideoDeviceInfo>(size)
        }
    }
}

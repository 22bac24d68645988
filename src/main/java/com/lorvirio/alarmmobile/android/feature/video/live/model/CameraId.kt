/*
 * Holds a camera's device id and unit id in a mutable data class that Android can pass through a
 * Parcel; both ids default to -1.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Identifies a camera by its device id and unit id.
 */
data class CameraId(
        var deviceId: Int = -1,
        var unitId: Int = -1) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // Write order must match createFromParcel, which reads deviceId first and unitId second;
        // changing either side alone would swap the two ids.
        dest.writeInt(deviceId)
        dest.writeInt(unitId)
    }

    companion object
    {
        @JvmField
        val CREATOR:Parcelable.Creator<CameraId> = object :Parcelable.Creator<CameraId>
        {
            override fun createFromParcel(parcel: Parcel): CameraId = CameraId(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<CameraId?> = arrayOfNulls(size)
        }
    }
}

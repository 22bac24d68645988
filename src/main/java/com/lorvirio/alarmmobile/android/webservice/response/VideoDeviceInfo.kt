/*
 * Holds the connection settings for one camera and implements Parcelable so instances can travel
 * in Android bundles and intents. writeToParcel and Creator.createFromParcel must use the same
 * field order and the same types, because a parcel is read back in strict sequence. The boolean is
 * stored as an int, 1 or 0.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Data representing the state of a camera
 */
data class VideoDeviceInfo(
        val deviceId: Int,
        val macAddress: String?,
        val cameraDescription: String?,
        val vpnForcedDelayMs : Int,
        val directConnectionMayWork : Boolean,
        val bufferForMobileRtspVpnStreamingInMs: Int,
        val bufferForMobileRtspDirectStreamingInMs: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(deviceId)
        dest.writeString(macAddress)
        dest.writeString(cameraDescription)
        dest.writeInt(vpnForcedDelayMs)
        dest.writeInt(if (directConnectionMayWork) 1 else 0)
        dest.writeInt(bufferForMobileRtspVpnStreamingInMs)
        dest.writeInt(bufferForMobileRtspDirectStreamingInMs)
    }

    /**
     * The Android framework finds this class through the CREATOR field, which JvmField exposes as
     * a static Java field.
     */
    class Creator : Parcelable.Creator<VideoDeviceInfo> {
        override fun createFromParcel(parcel: Parcel): VideoDeviceInfo {
            return VideoDeviceInfo(parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<VideoDeviceInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoDeviceInfo> = Creator()
    }
}

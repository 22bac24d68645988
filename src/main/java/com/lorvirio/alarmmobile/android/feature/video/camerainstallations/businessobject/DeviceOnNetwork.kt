/*
 * Carries a single device name, which is parsed from JSON under DeviceName and passed between
 * Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceOnNetwork(
    @Json(name = "DeviceName") val deviceName: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceName)
    }

    class Creator : Parcelable.Creator<DeviceOnNetwork> {
        override fun createFromParcel(parcel: Parcel): DeviceOnNetwork {
            // Reads the one string in the same order writeToParcel wrote it; any field added there
            // must be read here in the same position.
            return DeviceOnNetwork(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DeviceOnNetwork?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceOnNetwork> = Creator()
    }
}

/*
 * Describes a device record that Moshi reads and writes under the keys DeviceId, DeviceName and
 * DeviceType, and that can be passed between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PushGeoDevice(
    @Json(name = "DeviceId") var deviceId: String,
    @Json(name = "DeviceName") var deviceName: String,
    @Json(name = "DeviceType") var deviceType: Int = 0
):Parcelable{
    companion object{
        /**
         * Builds a placeholder with empty id and name and deviceType left at its default of 0.
         */
        fun getEmptyObject(): PushGeoDevice {
            return PushGeoDevice("", "")
        }
    }
}

/*
 * Holds one enrolled device read from JSON with the keys DeviceId, Name and DeviceType, and
 * converts the raw integer type into an enum when asked.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationDeviceTypeEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeAccountEnrolledDeviceModel(
    @Json(name = "DeviceId") val enrolledDeviceId: Int,
    @Json(name = "Name") val enrolledDeviceName: String,
    @Json(name = "DeviceType") val enrolledDeviceType: Int
) {
    /**
     * Recomputed through fromInt on every access; only the raw integer is stored and serialized.
     */
    val enrolledDeviceTypeEnum: AlarmModeDeviceLocationDeviceTypeEnum
        get() = AlarmModeDeviceLocationDeviceTypeEnum.fromInt(enrolledDeviceType)

}

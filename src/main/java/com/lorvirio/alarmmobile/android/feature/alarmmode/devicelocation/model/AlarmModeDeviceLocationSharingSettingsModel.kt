/*
 * Holds account-level location-sharing settings parsed from JSON. EnabledForAccount defaults to
 * true and LocationGranularity to 0 when absent, while EnableLocationSharing has no default and
 * may be null. locationGranularityValue converts the raw integer on each read.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeDeviceLocationSharingSettingsModel(
    @Json(name = "EnabledForAccount")
    val enabledForAccount: Boolean = true,
    @Json(name = "EnableLocationSharing")
    val enableLocationSharing: Boolean?,
    @Json(name = "LocationGranularity")
    val locationGranularity: Int = 0
) {
    val locationGranularityValue: AlarmModeDeviceLocationGranularity
        get() = AlarmModeDeviceLocationGranularity.fromInt(this.locationGranularity)
}

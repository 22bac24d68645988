/*
 * Holds the location sharing flag and unit id read from JSON; either key may be absent and then
 * takes its default.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeAccountLocationSharingSettingsModel(
    @Json(name = "AllowDeviceLocationSharing") val allowDeviceLocationSharing: Boolean = false,
    @Json(name = "UnitId") val unitId: Int = -1
)

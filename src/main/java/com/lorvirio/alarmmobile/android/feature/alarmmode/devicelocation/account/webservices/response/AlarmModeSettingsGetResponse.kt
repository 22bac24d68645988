/*
 * Holds the parsed GetAlarmModeSettings reply and maps the server's PascalCase keys to Kotlin
 * properties through Moshi's generated adapter.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountEnrolledDeviceModel
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a key missing from the JSON takes the constructor default. A reply
 * without EnrolledDevices gives an empty list, and a missing HomeFenceHasLowGeoAccuracy gives
 * false.
 */
@JsonClass(generateAdapter = true)
data class AlarmModeSettingsGetResponse(
    @Json(name = "Settings") val alarmModeAccountLocationSharingSettingsModel: AlarmModeAccountLocationSharingSettingsModel = AlarmModeAccountLocationSharingSettingsModel(),
    @Json(name = "Address") val address: String = "",
    @Json(name = "SystemName") val systemName: String = "",
    @Json(name = "EnrolledDevices") val enrolledDevices: List<AlarmModeAccountEnrolledDeviceModel> = listOf(),
    @Json(name = "HomeFenceHasLowGeoAccuracy") val homeFenceHasLowGeoAccuracy: Boolean = false
) : BaseResponse()

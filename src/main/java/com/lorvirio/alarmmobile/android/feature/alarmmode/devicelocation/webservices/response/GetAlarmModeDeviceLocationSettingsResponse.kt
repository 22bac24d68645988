package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is the class for getting the AlarmModeDeviceLocationSettings GET response
 */
@JsonClass(generateAdapter = true)
data class GetAlarmModeDeviceLocationSettingsResponse(
        @Json(name = "Settings")
        val alarmModeDeviceLocationSetting: AlarmModeDeviceLocationSharingSettingsModel
) : BaseResponse()

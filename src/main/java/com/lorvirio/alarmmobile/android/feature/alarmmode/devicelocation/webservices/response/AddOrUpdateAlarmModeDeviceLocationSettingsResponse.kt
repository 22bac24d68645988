/*
 * Holds the server's reply to a settings change and maps the JSON key "Settings" into the settings
 * model through a generated Moshi adapter; since the field is non-null, a missing key makes
 * parsing throw.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddOrUpdateAlarmModeDeviceLocationSettingsResponse(
    @Json(name = "Settings")
    val alarmModeDeviceLocationSharingSettings: AlarmModeDeviceLocationSharingSettingsModel
) : BaseResponse()

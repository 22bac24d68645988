/*
 * Declares the alarm-mode settings update response, a BaseResponse subclass whose Settings key
 * maps to the settings model. Moshi generates its adapter, and an absent Settings key leaves a
 * default-constructed model.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountLocationSharingSettingsModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmModeSettingsUpdateResponse(
    @Json(name = "Settings") val alarmModeAccountLocationSharingSettingsModel:
            AlarmModeAccountLocationSharingSettingsModel =
        AlarmModeAccountLocationSharingSettingsModel()
) : BaseResponse()

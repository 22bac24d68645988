package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response holding the FogShield device groups.
 */
@JsonClass(generateAdapter = true)
data class GetFogShieldDeviceGroupsResponse(
    @Json(name = "DeviceGroupList") val deviceGroups: List<FogShieldDeviceGroup> = mutableListOf(),
) : BaseResponse()

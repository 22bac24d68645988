/*
 * Holds the Wi-Fi device profiles read from the DeviceProfiles key; the list defaults to empty,
 * and the other properties are inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetIQRouterDeviceProfilesListResponse(
    @Json(name = "DeviceProfiles") val wifiDeviceProfiles: List<WifiDeviceProfileItem> = mutableListOf()
) : BaseResponse()

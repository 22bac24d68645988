/*
 * Holds one profile's id, name, paused and managed flags and optional device list, with a default
 * for every property so keys absent from the JSON can be filled.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WifiDeviceProfileItem(
    @Json(name = "ProfileId")
    val profileId: String = "",
    @Json(name = "Name")
    val name: String = "",
    @Json(name = "IsPaused")
    val isPaused: Boolean = false,
    @Json(name = "IsManagedProfile")
    val isManagedProfile: Boolean = false,
    @Json(name = "Devices")
    val devices: List<WifiDeviceItem>? = null
)

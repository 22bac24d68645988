/*
 * Moshi-mapped device record. A key missing from the payload falls back to its default: -1 for the
 * ids and trouble type, an empty name, and the UNKNOWN state.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FogShieldDevice(
    @Json(name = "DeviceId") val id: Int = -1,
    @Json(name = "CustomerId") val customerId: Int = -1,
    @Json(name = "DeviceName") val name: String = "",
    @Json(name = "State") val deviceStatusEnumValue: Int = FogShieldDeviceStatusEnum.UNKNOWN.value,
    @Json(name = "TroubleConditionType") val troubleConditionType: Int = -1,
    ) {

}

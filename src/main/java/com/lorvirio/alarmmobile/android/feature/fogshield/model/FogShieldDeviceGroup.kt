/*
 * Moshi-mapped device group that passes id and customerId to UberPollItem. Missing keys take the
 * defaults shown, such as a 10-second countdown and an empty device list.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FogShieldDeviceGroup(
    @Json(name = "GroupId") override val id: Int = -1,
    @Json(name = "CustomerId") override val customerId: Int = -1,
    @Json(name = "GroupName") override val name: String = "",
    @Json(name = "GroupState") val groupStatusEnumValue: Int = FogShieldDeviceStatusEnum.UNKNOWN.value,
    @Json(name = "SirenActivated") var sirenActivated: Boolean = false,
    @Json(name = "CountdownDurationSeconds") val countdownDurationSeconds: Int = 10,
    @Json(name = "DeviceList") var deviceList: List<FogShieldDevice> = ArrayList()
) : UberPollItem(id, customerId) {

}

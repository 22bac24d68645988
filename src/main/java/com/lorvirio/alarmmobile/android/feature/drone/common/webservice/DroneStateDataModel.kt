/*
 * Holds a drone's reported state; only deviceId and status are required, missing battery and
 * position fields default to null, and availableCommands defaults to an empty set.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DroneStateDataModel(
    @Json(name = "deviceId") val deviceId: Int,
    @Json(name = "status") var status: String,
    @Json(name = "batteryLevel") var batteryLevel: Int? = null,
    @Json(name = "x") var x: Double? = null,
    @Json(name = "y") var y: Double? = null,
    @Json(name = "yaw") var yaw: Double? = null,
    @Json(name = "availableCommands") val availableCommands: Set<String> = emptySet()
)

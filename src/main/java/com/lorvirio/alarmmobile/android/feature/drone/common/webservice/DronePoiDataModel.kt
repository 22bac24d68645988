/*
 * Holds one named drone point of interest for a device, with x, y and yaw as doubles; every field
 * is required.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DronePoiDataModel(
    @Json(name = "deviceId") val deviceId: Int,
    @Json(name = "poiId") val poiId: String,
    @Json(name = "name") val name: String,
    @Json(name = "x") val x: Double,
    @Json(name = "y") val y: Double,
    @Json(name = "yaw") val yaw: Double,
)

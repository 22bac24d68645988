/*
 * Holds one drone mission for a device as exchanged in JSON; durationSeconds may be null, and the
 * JSON key pois maps to poiIds.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DroneMissionDataModel(
    @Json(name = "deviceId") val deviceId: Int,
    @Json(name = "missionId") val missionId: String,
    @Json(name = "name") val name: String,
    @Json(name = "durationSeconds") val durationSeconds: Int?,
    @Json(name = "pois") val poiIds: List<String>,
)

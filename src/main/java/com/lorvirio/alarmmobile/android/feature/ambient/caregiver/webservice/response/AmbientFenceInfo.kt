/*
 * Describes one geofence attached to a device, with Moshi annotations mapping each property to a
 * capitalised JSON key.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The defaults of -1, an empty string and false are used for keys missing from the JSON, and
 * generateAdapter asks Moshi for a generated adapter.
 */
@JsonClass(generateAdapter = true)
data class AmbientFenceInfo(
    @Json(name = "FenceId")
    var fenceId: Long = -1,

    @Json(name = "FenceName")
    var fenceName: String = "",

    @Json(name = "FenceStatus")
    var fenceStatus: Int = -1,

    @Json(name = "FencePriorityType")
    var fencePriorityType: Int = -1,

    @Json(name = "FenceCrossingUtc")
    var fenceCrossingDateTime: String = "",

    @Json(name = "IsPrimaryFence")
    var isPrimaryFence: Boolean = false
) {
    companion object
}

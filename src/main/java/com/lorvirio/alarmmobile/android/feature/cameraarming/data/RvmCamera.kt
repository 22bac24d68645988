/*
 * Holds one camera's display name and device id, read from JSON keys Name and Id.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RvmCamera(
    @Json(name = "Name")
    val displayName: String,
    @Json(name = "Id")
    val deviceId: String
)

/*
 * Pairs a device id with its text description, read from JSON.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivitySearchDevice(
    val id: Int,
    val description: String,
)

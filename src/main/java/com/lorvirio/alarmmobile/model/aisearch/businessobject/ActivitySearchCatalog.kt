/*
 * Holds one search category, its id and name, plus lists of event types, devices and users, each
 * defaulting to empty.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivitySearchCatalog(
    val categoryId: Int,
    val name: String,
    val eventTypes: List<ActivitySearchEventType> = emptyList(),
    val devices: List<ActivitySearchDevice> = emptyList(),
    val users: List<ActivitySearchUser> = emptyList(),
)

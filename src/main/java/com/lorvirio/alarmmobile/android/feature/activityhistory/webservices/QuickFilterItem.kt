/*
 * Describes one quick activity filter read from JSON: its id, description, look-back days, contact
 * ids, category filters and two video-clip display flags.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key missing from the JSON falls back to it. Ids and
 * DaysBack fall back to -1, text to empty, categories to an empty list, and HideOtherVideoClips to
 * true.
 */
@JsonClass(generateAdapter = true)
data class QuickFilterItem(
    @Json(name = "QuickFilterId") val quickFilterId: Int = -1,
    @Json(name = "Description") val description: String = "",
    @Json(name = "DaysBack") val daysBack: Int = -1,
    @Json(name = "ContactIds") val contactIds: String = "",
    @Json(name = "HideOtherVideoClips") val hideOtherVideoClips: Boolean = true,
    @Json(name = "Categories") val categories: List<CategoryFilterItem> = listOf(),
    @Json(name = "ShowOnlyOpenEyeEvents") val showOnlyOpenEyeEvents: Boolean = false
)

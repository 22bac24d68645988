/*
 * Holds one saved clip filter option read by Moshi from JSON with capitalized keys; absent keys
 * take the defaults.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedClipFilterOption(
    @Json(name = "FilterOptionId")
    val filterOptionId: Long = 0,
    @Json(name = "FilterOptionSubId")
    val filterOptionSubId: Int? = 0,
    @Json(name = "FilterDescription")
    val filterDescription: String = "",
    @Json(name = "FilterIsDefault")
    val isDefaultFilter: Boolean = false
)

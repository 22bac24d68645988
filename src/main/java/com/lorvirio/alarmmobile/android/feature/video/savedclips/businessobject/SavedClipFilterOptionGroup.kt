/*
 * Holds a group of saved clip filter options read by Moshi, nesting SavedClipFilterOption entries
 * under the FilterOptions key; absent keys take the defaults, so a missing list becomes empty.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedClipFilterOptionGroup(
    @Json(name = "GroupId")
    val groupId: Int = 0,
    @Json(name = "GroupDescription")
    val groupDescription: String = "",
    @Json(name = "IsCheckbox")
    val isCheckbox: Boolean = false,
    @Json(name = "FilterOptions")
    val savedClipFilterOptions: List<SavedClipFilterOption> = emptyList()
)

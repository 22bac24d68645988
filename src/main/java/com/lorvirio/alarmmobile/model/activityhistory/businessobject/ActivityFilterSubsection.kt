/*
 * Holds one named subsection of filter options from the Name and FilterOptions keys; both fields
 * default when their key is absent.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFilterSubsection(
    @Json(name = "Name") val name: String = "",
    @Json(name = "FilterOptions") val filterOptions: List<ActivityFilterOption> = emptyList()
)

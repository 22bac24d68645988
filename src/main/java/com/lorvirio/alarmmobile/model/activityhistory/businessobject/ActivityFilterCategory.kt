/*
 * Holds one filter category read by Moshi from the CategoryType, Name and Subsections keys; only
 * Name has no default and must be present.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFilterCategory(
    @Json(name = "CategoryType") val categoryType: String = "",
    @Json(name = "Name") val name: String,
    @Json(name = "Subsections") val subsections: List<ActivityFilterSubsection> = emptyList()
)

/*
 * Holds one filter option read from the Id and Description keys; both default to empty strings
 * when absent.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityFilterOption(
    @Json(name = "Id") val id: String = "",
    @Json(name = "Description") val description: String = ""
)

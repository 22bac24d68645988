/*
 * Holds one event filter read by Moshi from the EventFilterId and EventFilterDescription JSON
 * keys, defaulting to 0 and null when absent.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventFilterItem(
        @Json(name = "EventFilterId")
        val eventFilterId: Int = 0,
        @Json(name = "EventFilterDescription")
        val eventFilterDescription: String? = null
)

/*
 * Holds the list of recommended items from a response, defaulting to an empty list when the key is
 * absent.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TopRecommendationCardInfo(
    @Json(name = "RecommendedItems") val recommendedItems: List<RecommendedItem> = listOf()
)

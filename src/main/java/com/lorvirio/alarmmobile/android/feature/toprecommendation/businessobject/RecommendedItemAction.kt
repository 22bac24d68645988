/*
 * Describes one action offered on a recommended item: an integer code matching
 * RecommendedActionTypeEnum, defaulting to UNKNOWN's -1, plus its button text.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedItemAction(
    @Json(name = "actionType") val actionType: Int = RecommendedActionTypeEnum.UNKNOWN.value,
    @Json(name = "buttonText") val buttonText: String = "",
)

package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON object holding the first-week flag.
 *
 * @param isFirstWeek Whether this is the first week.
 */
@JsonClass(generateAdapter = true)
data class OnlyFirstWeek(
    @Json(name = "IsFirstWeek") val isFirstWeek: Boolean
)

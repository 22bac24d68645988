package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * POJO for managing list of response objects and if the list is or isn't a group.
 */
@JsonClass(generateAdapter = true)
data class BaaCardGroup(@Json(name = "baaCardData")val cards: List<BaaRuleCard>,
                   @Json(name = "id")val id: Int,
                   @Json(name = "isGroup")val isGroup: Boolean)

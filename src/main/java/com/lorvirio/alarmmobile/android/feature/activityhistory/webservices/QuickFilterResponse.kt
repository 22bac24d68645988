/*
 * Maps the quick-filter reply JSON onto a data class with a Moshi-generated adapter, using the
 * same keys the request sends. Keys missing from the JSON take the constructor defaults. Contact
 * ids stay one string, while categories arrive as a parsed list.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickFilterResponse(
    @Json(name = "QuickFilterId") val quickFilterId: Int = 0,
    @Json(name = "Description") val description: String = "",
    @Json(name = "DaysBack") val daysBack: Int = 0,
    @Json(name = "ContactIds") val contactIds: String = "",
    @Json(name = "HideOtherVideoClips") val hideOtherVideoClips: Boolean = true,
    @Json(name = "Categories") val categories: List<CategoryFilterItem> = emptyList(),
    @Json(name = "ShowOnlyOpenEyeEvents") val showOnlyOpenEyeEvents: Boolean? = null
) : BaseResponse()

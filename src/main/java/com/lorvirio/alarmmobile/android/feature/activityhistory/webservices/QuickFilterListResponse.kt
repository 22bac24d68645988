package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** RESPONSE DATA FOR [QuickFilterListRequest].*/
@JsonClass(generateAdapter = true)
data class QuickFilterListResponse(
    @Json(name = "QuickFilters")
    val quickFilters: List<QuickFilterItem> = emptyList(),
) : BaseResponse()

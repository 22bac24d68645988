/*
 * The GetEventHistoryFilters reply: the BaseResponse fields plus a FilterList array, which stays
 * null when the key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetEventHistoryFiltersResponse : BaseResponse() {
    @Json(name = "FilterList")
    var filterList: List<EventFilterItem>? = null
}

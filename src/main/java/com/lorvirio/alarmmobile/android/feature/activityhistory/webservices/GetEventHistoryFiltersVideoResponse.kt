/*
 * Adds no members to GetEventHistoryFiltersResponse, but @JsonClass gives it its own generated
 * Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEventHistoryFiltersVideoResponse : GetEventHistoryFiltersResponse()

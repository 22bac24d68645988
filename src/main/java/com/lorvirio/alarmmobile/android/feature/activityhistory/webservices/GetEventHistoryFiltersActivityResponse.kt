/*
 * A subtype of GetEventHistoryFiltersResponse that adds no fields and gets its own generated
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEventHistoryFiltersActivityResponse : GetEventHistoryFiltersResponse()

/*
 * Adds no members to GetEventHistoryV2Response, but @JsonClass gives it its own generated Moshi
 * adapter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEventHistoryV2ActivityResponse : GetEventHistoryV2Response()

package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonClass

/**
 * Response object for Event History call using v2 response
 */
@JsonClass(generateAdapter = true)
class GetEventHistoryV2VideoResponse : GetEventHistoryV2Response()

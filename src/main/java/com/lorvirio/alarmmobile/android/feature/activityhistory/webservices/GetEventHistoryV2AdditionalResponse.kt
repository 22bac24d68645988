/*
 * Holds the event-history fields of its base unchanged, but reports that this response must not be
 * cached.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEventHistoryV2AdditionalResponse: BaseGetEventHistoryV2Response() {

    override fun shouldCacheResponse(): Boolean = false

}

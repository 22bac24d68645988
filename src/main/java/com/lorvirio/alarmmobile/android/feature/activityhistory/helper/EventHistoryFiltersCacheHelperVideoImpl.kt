/*
 * Ties the video variant of event history filters together: GetEventHistoryFiltersVideoResponse is
 * the cache key, and GetEventHistoryFiltersVideoRequest is both the request built and the only
 * name treated as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.helper

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventRequestSourceEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersVideoRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersVideoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

class EventHistoryFiltersCacheHelperVideoImpl : EventHistoryFiltersCacheHelper {

    override fun provideCacheKey(): Class<out GetEventHistoryFiltersResponse> = GetEventHistoryFiltersVideoResponse::class.java
    /**
     * Builds a fresh request on every call, and the return type exposes only the shared
     * BaseTokenRequest type.
     */
    override fun buildGetEventHistoryFiltersRequest(page: Int, eventRequestSource: EventRequestSourceEnum, forceRefresh: Boolean): BaseTokenRequest<GetEventHistoryFiltersResponse> = GetEventHistoryFiltersVideoRequest(page, eventRequestSource, forceRefresh)
    /**
     * Uses == on the canonical name, so a null name returns false. The activity filters request's
     * name does not match.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = 
        requestClassName == GetEventHistoryFiltersVideoRequest::class.java.canonicalName
}

/*
 * Ties the activity variant of event history filters together:
 * GetEventHistoryFiltersActivityResponse is the cache key, and
 * GetEventHistoryFiltersActivityRequest is both the request built and the only name treated as
 * relevant.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.helper

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventRequestSourceEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersActivityRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersActivityResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

class EventHistoryFiltersCacheHelperActivityImpl : EventHistoryFiltersCacheHelper {

    override fun provideCacheKey(): Class<out GetEventHistoryFiltersResponse> = GetEventHistoryFiltersActivityResponse::class.java
    /**
     * Builds a fresh request on every call, and the return type exposes only the shared
     * BaseTokenRequest type.
     */
    override fun buildGetEventHistoryFiltersRequest(page: Int, eventRequestSource: EventRequestSourceEnum, forceRefresh: Boolean): BaseTokenRequest<GetEventHistoryFiltersResponse> = GetEventHistoryFiltersActivityRequest(page, eventRequestSource, forceRefresh)
    /**
     * Uses == on the canonical name, so a null name returns false. The video filters request's
     * name does not match.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = 
        requestClassName == GetEventHistoryFiltersActivityRequest::class.java.canonicalName
}

/*
 * Defines, for one filters variant, which response class serves as the cache key and how a paged
 * filters request is built. It also decides which request class name counts as a relevant update.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.helper

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventRequestSourceEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

interface EventHistoryFiltersCacheHelper {
    fun provideCacheKey(): Class<out GetEventHistoryFiltersResponse>
    /**
     * The page, source and forceRefresh values are passed unchanged to the concrete request.
     */
    fun buildGetEventHistoryFiltersRequest(page: Int, eventRequestSource: EventRequestSourceEnum, forceRefresh: Boolean): BaseTokenRequest<GetEventHistoryFiltersResponse>
    fun isUpdateRelevant(requestClassName: String?): Boolean
}

/*
 * Defines, for one event history variant, which response class serves as the cache key and how a
 * request is built from parameters. It also decides which request class name counts as a relevant
 * update.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.helper

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.BaseGetEventHistoryV2Request
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response

interface EventHistoryCacheHelper {
    fun provideCacheKey(): Class<out GetEventHistoryV2Response>
    fun buildGetEventHistoryV2Request(params: EventHistoryRequestParams): BaseGetEventHistoryV2Request
    /**
     * Callers pass a class name string, not a Class, and a null name is allowed.
     */
    fun isUpdateRelevant(requestClassName: String?): Boolean
}

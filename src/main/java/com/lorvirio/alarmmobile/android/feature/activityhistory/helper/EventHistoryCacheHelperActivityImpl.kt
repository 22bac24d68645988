/*
 * Ties the activity variant of event history together: GetEventHistoryV2ActivityResponse is the
 * cache key, and GetEventHistoryV2ActivityRequest is both what gets built and the only request
 * name treated as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.helper

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.BaseGetEventHistoryV2Request
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2ActivityRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2ActivityResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response

class EventHistoryCacheHelperActivityImpl : EventHistoryCacheHelper {

    override fun provideCacheKey(): Class<out GetEventHistoryV2Response> = GetEventHistoryV2ActivityResponse::class.java
    override fun buildGetEventHistoryV2Request(params: EventHistoryRequestParams): BaseGetEventHistoryV2Request = GetEventHistoryV2ActivityRequest(params)

    /**
     * Compares with == against the canonical name, so a null name returns false. The video
     * request's name does not match here.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = requestClassName == GetEventHistoryV2ActivityRequest::class
        .java.canonicalName
}

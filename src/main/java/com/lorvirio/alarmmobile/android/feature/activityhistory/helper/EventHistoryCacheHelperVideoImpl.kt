/*
 * Ties the video variant of event history together: GetEventHistoryV2VideoResponse is the cache
 * key, and GetEventHistoryV2VideoRequest is both what gets built and the only request name treated
 * as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.helper

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.BaseGetEventHistoryV2Request
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2VideoRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2VideoResponse

class EventHistoryCacheHelperVideoImpl : EventHistoryCacheHelper {

    override fun provideCacheKey(): Class<out GetEventHistoryV2Response> = GetEventHistoryV2VideoResponse::class.java
    override fun buildGetEventHistoryV2Request(params: EventHistoryRequestParams): BaseGetEventHistoryV2Request = GetEventHistoryV2VideoRequest(params)

    /**
     * Compares with == against the canonical name, so a null name returns false. The activity
     * request's name does not match here.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = requestClassName == GetEventHistoryV2VideoRequest::class
        .java.canonicalName
}

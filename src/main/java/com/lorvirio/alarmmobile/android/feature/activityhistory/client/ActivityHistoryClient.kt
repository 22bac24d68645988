/*
 * Joins the base activity history and filter client contracts, adding calls that take an explicit
 * customer id or a params object. The three filter calls suspend and return their responses. The
 * alarm recap, filters and event history calls return Unit, so callers get no result from the call
 * itself.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.base.BaseFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse

interface ActivityHistoryClient : BaseActivityHistoryClient, BaseFiltersClient {
    suspend fun doGetCategorizedActivityFiltersRequest(customerId: Int): GetCategorizedActivityFiltersResponse

    suspend fun doQuickFilterListRequest(customerId: Int): QuickFilterListResponse

    suspend fun doCreateQuickFilterRequest(customerId: Int, quickFilter: QuickFilter): QuickFilterResponse

    fun doGetAlarmRecapInfoRequest(customerId: Int, fileIdentifier: String)

    /**
     * forceRefresh is chosen by the caller; nothing in this interface says how an implementation
     * uses it.
     */
    fun doGetEventHistoryFiltersRequest(customerId: Int, forceRefresh: Boolean)

    /**
     * Takes the same EventHistoryRequestParams type as doGetEventHistoryV2Request but is a
     * separate call.
     */
    fun doGetEventHistoryV2AdditionalRequest(params: EventHistoryRequestParams)

    fun doGetEventHistoryV2Request(params: EventHistoryRequestParams)
}

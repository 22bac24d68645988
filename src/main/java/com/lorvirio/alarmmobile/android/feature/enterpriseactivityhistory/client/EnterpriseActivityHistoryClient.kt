/*
 * Declares the suspending calls for enterprise activity history on top of
 * BaseActivityHistoryClient: an initial request, an additional request, a lookup of a system
 * group's time zones and a fetch of categorized activity filters. Each call returns its own
 * response type, and implementations decide how the request is built and sent.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.BaseActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.BaseEnterpriseActivityHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.EnterpriseActivityHistoryInitialRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryAdditionalResponse
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetSystemGroupTimeZonesResponse
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse

interface EnterpriseActivityHistoryClient : BaseActivityHistoryClient {
    suspend fun doGetEventHistoryRequest(params: EnterpriseActivityHistoryInitialRequestParams)
        : GetEnterpriseActivityHistoryResponse

    /**
     * Takes the base params type rather than the initial one, and answers with a separate
     * additional response type.
     */
    suspend fun doGetEventHistoryAdditionalRequest(params: BaseEnterpriseActivityHistoryRequestParams)
        : GetEnterpriseActivityHistoryAdditionalResponse

    suspend fun doGetSystemGroupTimeZonesRequest(systemGroupId: Int,
                                                 deviceTimezone: String)
            : GetSystemGroupTimeZonesResponse

    /**
     * Takes no arguments, so the implementation must find the system group itself; the one shown
     * reads the selected id from its multi-system access manager.
     */
    suspend fun doGetCategorizedActivityFiltersRequest(): GetCategorizedActivityFiltersResponse
}

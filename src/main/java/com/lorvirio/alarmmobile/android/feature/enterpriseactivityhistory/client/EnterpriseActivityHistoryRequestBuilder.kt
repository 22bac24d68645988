/*
 * Turns parameters into request objects for EnterpriseActivityHistoryClientImpl, which holds one
 * builder as a constructor dependency. The builder keeps no state, and each method returns a new
 * request that wraps its arguments unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client

import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.BaseEnterpriseActivityHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.EnterpriseActivityHistoryInitialRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryAdditionalRequest
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryRequest
import com.lorvirio.alarmmobile.android.webservice.request.group.GetSystemGroupTimeZonesRequest

class EnterpriseActivityHistoryRequestBuilder {

    fun buildEnterpriseActivityRequest(params: EnterpriseActivityHistoryInitialRequestParams): GetEnterpriseActivityHistoryRequest {
        return GetEnterpriseActivityHistoryRequest(params)
    }

    /**
     * Accepts the base params type, matching what doGetEventHistoryAdditionalRequest is given.
     */
    fun buildEnterpriseActivityAdditionalRequest(params: BaseEnterpriseActivityHistoryRequestParams): GetEnterpriseActivityHistoryAdditionalRequest {
        return GetEnterpriseActivityHistoryAdditionalRequest(params)
    }

    /**
     * Unlike the other two methods, this one returns a group-level request class from a separate
     * request package, and it takes the id and time zone as separate values rather than as a
     * params object.
     */
    fun buildEnterpriseActivityTimezonesRequest(systemGroupId: Int, deviceTimezone: String): GetSystemGroupTimeZonesRequest {
        return GetSystemGroupTimeZonesRequest(systemGroupId, deviceTimezone)
    }
}

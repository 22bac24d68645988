/*
 * Implements the enterprise activity history client on top of AlarmClientImpl. Each request method
 * makes a request object, either through EnterpriseActivityHistoryRequestBuilder or directly, and
 * passes it to getCoroutinesSyncResponseHandler().getResponse, returning the result as the
 * declared response type. isUpdateRelevant decides which finished requests this client reacts to,
 * identifying them by class canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetSystemGroupCategorizedActivityFiltersRequest
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.request.CancelCommandRequest
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.BaseEnterpriseActivityHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.EnterpriseActivityHistoryInitialRequestParams
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryAdditionalRequest
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryAdditionalResponse
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryRequest
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices.GetEnterpriseActivityHistoryResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetSystemGroupTimeZonesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

/**
 * requestProcessor, requestBuilder and msaManager have defaults, but requestListener has none and
 * comes after the defaulted requestProcessor. A positional call must therefore pass
 * requestProcessor too; named arguments let it be left out.
 */
class EnterpriseActivityHistoryClientImpl(application: AlarmApplication,
                                          requestProcessor: IRequestProcessor = RequestProcessor(),
                                          requestListener: AlarmClient.AlarmClientListener,
                                          private val requestBuilder: EnterpriseActivityHistoryRequestBuilder = EnterpriseActivityHistoryRequestBuilder(),
                                          private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
)
    : AlarmClientImpl(application, requestProcessor, requestListener), EnterpriseActivityHistoryClient {

    override suspend fun doGetEventHistoryRequest(params: EnterpriseActivityHistoryInitialRequestParams)
        : GetEnterpriseActivityHistoryResponse {
        return getCoroutinesSyncResponseHandler().getResponse(requestBuilder.buildEnterpriseActivityRequest(params))
    }

    override suspend fun doGetEventHistoryAdditionalRequest(params: BaseEnterpriseActivityHistoryRequestParams)
        : GetEnterpriseActivityHistoryAdditionalResponse {
        return getCoroutinesSyncResponseHandler().getResponse(requestBuilder.buildEnterpriseActivityAdditionalRequest(params))
    }

    override fun isUpdateRelevant(requestName: String): Boolean {
        // Matches the full canonical name exactly. The bare name
        // GetEnterpriseActivityHistoryRequest gives false, while the package-qualified name gives
        // true. CancelCommandRequest also counts, but the time zone and categorized filters
        // requests this class sends are not listed, so their completions are not relevant here.
        return listOf(
            GetEnterpriseActivityHistoryRequest::class.java.canonicalName,
            GetEnterpriseActivityHistoryAdditionalRequest::class.java.canonicalName,
            CancelCommandRequest::class.java.canonicalName
        ).contains(requestName)
    }

    override suspend fun doGetSystemGroupTimeZonesRequest(systemGroupId: Int,
                                                          deviceTimezone: String): GetSystemGroupTimeZonesResponse {
        // Passes both arguments through unchanged; the builder does no checking of the id or the
        // time zone string.
        return getCoroutinesSyncResponseHandler().getResponse(requestBuilder.buildEnterpriseActivityTimezonesRequest(systemGroupId, deviceTimezone))
    }

    override suspend fun doGetCategorizedActivityFiltersRequest(): GetCategorizedActivityFiltersResponse {
        // Skips the builder and builds the request inline. selectedSystemGroupId is read when the
        // call runs, so the group selected at that moment is the one queried, not the one selected
        // at construction.
        return getCoroutinesSyncResponseHandler().getResponse(GetSystemGroupCategorizedActivityFiltersRequest(msaManager.selectedSystemGroupId))
    }
}

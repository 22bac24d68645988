/*
 * Specializes the categorized activity filters client for a system group. The cache helpers and
 * other dependencies go straight to ActivityHistoryCategorizedFiltersClientImpl, and this class
 * changes only which request is sent for filters and which completed request counts as an event
 * history update. Both use GetSystemGroupCategorizedActivityFiltersRequest, so changing one
 * without the other would break that pairing.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetSystemGroupCategorizedActivityFiltersRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import kotlin.Lazy

/**
 * Open, so subclasses may override these members further; msaManager has no default here and must
 * be supplied.
 */
open class EnterpriseActivityHistoryFiltersClientImpl(private val application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener, private val msaManager: IMultiSystemAccessManager, lazyEventHistoryCacheHelper: Lazy<EventHistoryCacheHelper>, lazyEventHistoryFiltersCacheHelper: Lazy<EventHistoryFiltersCacheHelper>)
    : ActivityHistoryCategorizedFiltersClientImpl(application, requestProcessor, listener, lazyEventHistoryCacheHelper, lazyEventHistoryFiltersCacheHelper), ActivityHistoryCategorizedFiltersClient {

    /**
     * Returns true only for the exact canonical name of the filters request; a null name compares
     * unequal and gives false.
     */
    override fun isEventHistoryUpdateRelevant(requestName: String?): Boolean {
        return requestName == GetSystemGroupCategorizedActivityFiltersRequest::class.java.canonicalName
    }

    override suspend fun doGetCategorizedActivityFiltersRequest(): GetCategorizedActivityFiltersResponse {
        // Reads the selected system group id at call time, the same way the filters request in
        // EnterpriseActivityHistoryClientImpl does.
        return getCoroutinesSyncResponseHandler().getResponse(GetSystemGroupCategorizedActivityFiltersRequest(msaManager.selectedSystemGroupId))
    }
}

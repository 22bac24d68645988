/*
 * Implements the quick-filter and categorized-filter client. Each method builds one request
 * object, stamped with the selected customer id from mAppNetworkInterface, and returns whatever
 * coroutinesSyncResponseHandler.getResponse gives back for it. Both of those members come from
 * BaseActivityHistoryFiltersClientImpl, which receives every constructor argument unchanged.
 * isUpdateRelevant accepts the six request classes built here and hands any other class name to
 * the base event-history check.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.base.BaseActivityHistoryFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.CreateQuickFilterRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.DeleteQuickFilterRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EditQuickFilterRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetCategorizedActivityFiltersRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ReorderQuickFilterListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import kotlin.Lazy

/**
 * Declared open so it can be subclassed. It declares no fields of its own beyond what the base
 * class holds.
 */
open class ActivityHistoryCategorizedFiltersClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    requestListener: AlarmClient.AlarmClientListener,
    lazyEventHistoryCacheHelper: Lazy<EventHistoryCacheHelper>,
    lazyEventHistoryFiltersCacheHelper: Lazy<EventHistoryFiltersCacheHelper>
) : BaseActivityHistoryFiltersClientImpl(
    application,
    requestProcessor,
    requestListener,
    lazyEventHistoryCacheHelper,
    lazyEventHistoryFiltersCacheHelper
), ActivityHistoryCategorizedFiltersClient {
    /**
     * Compares against canonical class names. A null className matches none of the six listed
     * names and falls through to isEventHistoryUpdateRelevant.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return when (className) {
            // Adding a request type to this client means listing its class here too. Otherwise the
            // answer for it is whatever isEventHistoryUpdateRelevant decides.
            GetCategorizedActivityFiltersRequest::class.java.canonicalName,
            QuickFilterListRequest::class.java.canonicalName,
            CreateQuickFilterRequest::class.java.canonicalName,
            EditQuickFilterRequest::class.java.canonicalName,
            DeleteQuickFilterRequest::class.java.canonicalName,
            ReorderQuickFilterListRequest::class.java.canonicalName -> true
            else -> isEventHistoryUpdateRelevant(className)
        }
    }

    override suspend fun doGetCategorizedActivityFiltersRequest(): GetCategorizedActivityFiltersResponse {
        // The customer id is read when each call is made, so a change of selected customer applies
        // from the next request on.
        return coroutinesSyncResponseHandler.getResponse(
            GetCategorizedActivityFiltersRequest(mAppNetworkInterface.selectedCustomerId)
        )
    }

    override suspend fun doQuickFilterListRequest(): QuickFilterListResponse {
        return coroutinesSyncResponseHandler.getResponse(
            QuickFilterListRequest(mAppNetworkInterface.selectedCustomerId)
        )
    }

    override suspend fun doCreateQuickFilterRequest(quickFilter: QuickFilter): QuickFilterResponse {
        // Create and edit share the same shape and response type; only the request class differs.
        return coroutinesSyncResponseHandler.getResponse(
            CreateQuickFilterRequest(mAppNetworkInterface.selectedCustomerId, quickFilter)
        )
    }

    override suspend fun doEditQuickFilterRequest(quickFilter: QuickFilter): QuickFilterResponse {
        return coroutinesSyncResponseHandler.getResponse(
            EditQuickFilterRequest(mAppNetworkInterface.selectedCustomerId, quickFilter)
        )
    }

    override suspend fun doDeleteQuickFilterRequest(quickFilterId: Int): QuickFilterResponse {
        // The delete request carries a whole QuickFilter, so one is built from the id alone. For
        // example, id 7 is sent as QuickFilter(7), with its other properties left at that
        // constructor's defaults.
        return coroutinesSyncResponseHandler.getResponse(
            DeleteQuickFilterRequest(
                mAppNetworkInterface.selectedCustomerId,
            QuickFilter(quickFilterId)
            )
        )
    }

    override suspend fun doReorderQuickFilterListRequest(ids: List<String>): QuickFilterListResponse {
        // The ids list goes into the request as given, in the caller's order.
        return coroutinesSyncResponseHandler.getResponse(
            ReorderQuickFilterListRequest(mAppNetworkInterface.selectedCustomerId, ids)
        )
    }
}

/*
 * Decides whether an update for a given request class name concerns event history by asking two
 * cache helpers. Each helper arrives as a Lazy, so neither is resolved until the first relevance
 * check. isUpdateRelevant forwards to the open isEventHistoryUpdateRelevant, which subclasses can
 * override to change what counts as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

open class BaseActivityHistoryFiltersClientImpl(appNetworkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        lazyEventHistoryCacheHelper: Lazy<EventHistoryCacheHelper>,
        lazyEventHistoryFiltersCacheHelper: Lazy<EventHistoryFiltersCacheHelper>) :
    AlarmClientImpl(appNetworkInterface, requestProcessor, listener), BaseFiltersClient {

    /**
     * Wrapping the injected Lazy in a further lazy defers reading its value until first use.
     */
    private val eventHistoryCacheHelper: EventHistoryCacheHelper by lazy { lazyEventHistoryCacheHelper.value }
    private val eventHistoryFiltersCacheHelper: EventHistoryFiltersCacheHelper by lazy { lazyEventHistoryFiltersCacheHelper.value }

    override fun isUpdateRelevant(requestClassName: String?): Boolean = isEventHistoryUpdateRelevant(requestClassName)

    protected open fun isEventHistoryUpdateRelevant(requestClassName: String?): Boolean {
        // The check short-circuits, so when the event history helper matches, the filters helper
        // is never resolved. Both helpers compare with ==, so a null name yields false rather than
        // throwing.
        return eventHistoryCacheHelper.isUpdateRelevant(requestClassName)
                || eventHistoryFiltersCacheHelper.isUpdateRelevant(requestClassName)
    }
}

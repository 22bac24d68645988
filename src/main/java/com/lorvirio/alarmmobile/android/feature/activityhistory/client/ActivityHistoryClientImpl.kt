/*
 * Queues the activity history web requests through the inherited AlarmClientImpl machinery and
 * hands AI search to an AiSearchDialogClientImpl. These requests cover event history, filters,
 * additional event pages, alarm recap, quick filters and categorized filters. Fire-and-forget
 * methods go through queueBaseModelRequest, while suspend methods wait for a typed result from
 * coroutinesSyncResponseHandler. isUpdateRelevant decides which finished requests concern this
 * client by combining a fixed set of request class names with checks by the search client and the
 * two cache helpers. Both cache helpers are resolved only when first used.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.CreateQuickFilterRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryRequestParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventRequestSourceEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetCategorizedActivityFiltersRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2AdditionalRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.request.CancelCommandRequest
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorUploadRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClientImpl
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * The class is open so a subclass can override isEventHistoryUpdateRelevant. AiSearchDialogClient
 * members not overridden here are forwarded to aiSearchDialogClient through Kotlin class
 * delegation. The default search client is built with the same application, request processor and
 * listener as this client.
 */
open class ActivityHistoryClientImpl(application: AlarmApplication,
                                requestProcessor: IRequestProcessor,
                                listener: AlarmClient.AlarmClientListener,
                                lazyEventHistoryCacheHelper: Lazy<EventHistoryCacheHelper>,
                                lazyEventHistoryFiltersCacheHelper: Lazy<EventHistoryFiltersCacheHelper>,
                                private val aiSearchDialogClient: AiSearchDialogClientImpl = AiSearchDialogClientImpl(application, requestProcessor, listener)) : AlarmClientImpl(application,
        requestProcessor,
        listener), BaseActivityHistoryClient, ActivityHistoryClient, AiSearchDialogClient by aiSearchDialogClient {

    /**
     * The injected Lazy is read only on first access. Because isUpdateRelevant short-circuits, a
     * message matching one of the fixed names never forces this helper to be created.
     */
    private val eventHistoryCacheHelper: EventHistoryCacheHelper by lazy { lazyEventHistoryCacheHelper.value }

    private val eventHistoryFiltersCacheHelper: EventHistoryFiltersCacheHelper by lazy { lazyEventHistoryFiltersCacheHelper.value }

    /**
     * Matches the finished request's canonical class name. With ||, a match on any of the seven
     * fixed names returns true before the search client or the cache helpers are consulted.
     */
    override fun isUpdateRelevant(requestMessage: String?): Boolean {
        return GetEventHistoryV2AdditionalRequest::class.java.canonicalName == requestMessage ||
                CancelCommandRequest::class.java.canonicalName == requestMessage ||
                ImageSensorUploadRequest::class.java.canonicalName == requestMessage ||
                GetAlarmRecapInfoRequest::class.java.canonicalName == requestMessage ||
                GetCategorizedActivityFiltersRequest::class.java.canonicalName == requestMessage ||
                QuickFilterListRequest::class.java.canonicalName == requestMessage ||
                CreateQuickFilterRequest::class.java.canonicalName == requestMessage ||
                aiSearchDialogClient.isUpdateRelevant(requestMessage) ||
                isEventHistoryUpdateRelevant(requestMessage)
    }


    /**
     * Returns true if either cache helper claims the request name. Being protected and open lets a
     * subclass change which event history responses count.
     */
    protected open fun isEventHistoryUpdateRelevant(requestMessage: String?): Boolean {
        return eventHistoryCacheHelper.isUpdateRelevant(requestMessage) ||
                eventHistoryFiltersCacheHelper.isUpdateRelevant(requestMessage)
    }

    /**
     * Adds nothing beyond the inherited registration.
     */
    override fun registerAsDelegate() {
        super.registerAsDelegate()
    }

    /**
     * Adds nothing beyond the inherited unregistration.
     */
    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
    }

    override fun doGetEventHistoryFiltersRequest(siteId: Int, ignoreLatestExistingV2Request: Boolean) {
        // The filters cache helper builds the request, tagged with the EVENT_HISTORY source, and
        // ignoreLatestExistingV2Request is passed through unchanged.
        queueBaseModelRequest(eventHistoryFiltersCacheHelper.buildGetEventHistoryFiltersRequest(siteId, EventRequestSourceEnum.EVENT_HISTORY, ignoreLatestExistingV2Request))
    }

    override fun doGetEventHistoryV2Request(params: EventHistoryRequestParams) {
        // The cache helper builds this request, unlike the additional-page request below, which is
        // constructed directly.
        queueBaseModelRequest(eventHistoryCacheHelper.buildGetEventHistoryV2Request(params))
    }

    override fun doGetEventHistoryV2AdditionalRequest(params: EventHistoryRequestParams) {
        // The sort order is stored in the extras under OLDEST_FIRST so that it travels with the
        // queued request.
        val extras = Bundle().apply {
            putBoolean("OLDEST_FIRST", params.orderByOldestFirst)
        }

        queueBaseModelRequest(GetEventHistoryV2AdditionalRequest(params), extras)
    }

    override fun doGetAlarmRecapInfoRequest(alarmRowId: Int, eventDate: String) {
        val request = GetAlarmRecapInfoRequest(alarmRowId, eventDate)
        // Unlike the other queued requests here, this one gets its own BaseModelRequestListener,
        // built from the request and mAppNetworkInterface, instead of extras.
        queueBaseModelRequest(request,BaseModelRequestListener(request,mAppNetworkInterface))

    }

    /**
     * Suspends until coroutinesSyncResponseHandler returns the typed response instead of waiting
     * for a listener callback. The two methods below follow the same pattern.
     */
    override suspend fun doQuickFilterListRequest(siteId: Int): QuickFilterListResponse {
        return coroutinesSyncResponseHandler.getResponse(QuickFilterListRequest(siteId))
    }

    override suspend fun doCreateQuickFilterRequest(siteId: Int, filter: QuickFilter): QuickFilterResponse {
        return coroutinesSyncResponseHandler.getResponse(CreateQuickFilterRequest(siteId, filter))
    }

    override suspend fun doGetCategorizedActivityFiltersRequest(siteId: Int): GetCategorizedActivityFiltersResponse {
        return coroutinesSyncResponseHandler.getResponse(GetCategorizedActivityFiltersRequest(siteId))
    }

    override suspend fun doSearchRequest(model: SearchModel): SearchResponse {
        // Forwards to aiSearchDialogClient, so the search runs in that client rather than through
        // this class's queue.
        return aiSearchDialogClient.doSearchRequest(model)
    }

    override fun setViewMetricLocation(viewMetricLocation: String?) {
        // Passed straight through to the search client.
        aiSearchDialogClient.setViewMetricLocation(viewMetricLocation)
    }

    companion object
}

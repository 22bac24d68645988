/*
 * Shows noise monitors on a card. It loads GetNoiseSensorsListResponse through a NoiseClientImpl
 * that calls back into this presenter, keeps the last response, and maps its monitors into view
 * items. onCacheEmpty starts the request, and onUpdate either removes the card or stores and
 * renders the result. onRequestFailed shows a retry button. shouldRefreshCard compares the
 * application's cached response with the stored one, and onViewCreated clears the stored one.
 * Depending on feature flag 42, the debouncer is signalled from either doRefreshCalled or
 * onUpdate.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.card

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClientImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorsCardView
import com.lorvirio.alarmmobile.android.feature.noisemonitor.util.NoiseMonitorsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardNoiseMonitorsPresenterImpl(
    application: AlarmApplication,

    private val noiseMonitorItemMapper: NoiseMonitorItemMapper,

    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),

    requestProcessor: IRequestProcessor = RequestProcessor(),

    private val noiseMonitorsAnalyticsLogger: NoiseMonitorsAnalyticsLogger =
        NoiseMonitorsAnalyticsLogger()
) :
    AlarmPresenterImpl<NoiseMonitorsCardView, NoiseClient>(
        application,
        msaManager,
        requestProcessor
    ),
    CardNoiseMonitorsPresenter {

    /**
     * The last response rendered or compared. It is null until the first check or response, and it
     * is reset whenever a view is created.
     */
    private var noiseSensorsListResponse: GetNoiseSensorsListResponse? = null

    override fun createClient(): NoiseClient {
        return NoiseClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Re-renders from the stored response without sending a request. When nothing is stored, the
     * list is updated to empty.
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        updateView()
        // With flag 42 off the debouncer is signalled here, and with it on onUpdate signals
        // instead, so for a given flag value only one of the two places signals.
        if (!Utils.isFeatureEnabled(42)) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Clearing after super means the next shouldRefreshCard returns true for any cached
        // response, so a new view always gets a first render.
        noiseSensorsListResponse = null
    }

    override fun onItemClicked(deviceId: Int) {
        noiseMonitorsAnalyticsLogger.logNoiseActivityOpenedFrom(
            NoiseMonitorsAnalyticsLogger.EventLocation.DASHBOARD
        )
        view?.navigateToNoiseMonitorsScreen(deviceId)
    }

    /**
     * Returns false when nothing is cached and leaves the stored response untouched. Otherwise it
     * stores the cached response and returns true if nothing was stored before or if the two
     * differ by equals. For example, seeing the same cached object twice gives true, then false.
     */
    override fun shouldRefreshCard(): Boolean {
        val currentResponse =
            mAlarmApplication.getCachedResponse(GetNoiseSensorsListResponse::class.java)
                ?: return false

        val previousResponse = noiseSensorsListResponse

        return if (previousResponse == null) {
            noiseSensorsListResponse = currentResponse
            true
        } else {
            val hasCardContentChanged = previousResponse != currentResponse
            noiseSensorsListResponse = currentResponse
            hasCardContentChanged
        }
    }

    /**
     * If the client is null, nothing is requested and no callback follows.
     */
    override fun onCacheEmpty(cacheEmpty: Boolean, incrementalBundleTag: Bundle) {
        client?.doGetNoiseSensorsListRequest(
            mAlarmApplication.selectedCustomerId,
            true,
            cacheEmpty,
            incrementalBundleTag
        )
    }

    /**
     * Responses of any other type are ignored here.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, incrementalBundleTag: Bundle?) {
        if (response is GetNoiseSensorsListResponse) {
            val isFeatureEnabled = Utils.isFeatureEnabled(42)
            // With flag 42 on, an empty monitor list removes the card instead of rendering it, and
            // the stored response is left unchanged.
            if (isFeatureEnabled && response.noiseMonitors.isEmpty()) {
                view?.notifyDashboardCardRemoved()
            } else {
                handleGetNoiseSensorsListResponse(response, incrementalBundleTag)
            }

            // Runs for both the removal and the render branch, but only when flag 42 is on and a
            // view is attached.
            if (isFeatureEnabled && isViewAttached()) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Stores the response before updateView so that the render uses it and later shouldRefreshCard
     * calls compare against it. It then reports the end of the metric event for the given tag.
     */
    private fun handleGetNoiseSensorsListResponse(
        noiseSensorsListResponse: GetNoiseSensorsListResponse?,
        incrementalBundleTag: Bundle?
    ) {
        this.noiseSensorsListResponse = noiseSensorsListResponse
        updateView()
        view?.reportMetricEventEndedOnView(incrementalBundleTag)
    }

    private fun updateView() {
        // A null response or null list gives an empty list, so updateList and
        // ensureCardContentIsVisible are still called.
        val noiseMonitors = noiseSensorsListResponse?.noiseMonitors
            ?.map { noiseMonitorItemMapper(it) }
            ?.toList()
            .orEmpty()

        view?.updateList(noiseMonitors)
        view?.ensureCardContentIsVisible()
    }

    /**
     * A failure of any request type only shows the retry button. The stored response and the shown
     * list stay as they were.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        view?.showIncrementalRetryButton()
    }
}

/*
 * Drives the dashboard card that lists temperature monitors, holding the last response it rendered
 * and a collapsed flag. New data arrives either through onUpdate from the client or when the view
 * polls shouldRefreshCard against the application cache. Both paths store into lastResponse, which
 * doRefreshCalled copies and renders. Expand and collapse flip the flag and re-render, so that
 * only the first five monitors show while the card is collapsed. Feature flag 41 decides whether
 * an empty response removes the card and which path notifies the time-to-interactive debouncer.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client.SBTMClient
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client.SBTMClientImpl
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view.CardSBTemperatureMonitorsView
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.utils.SBTemperatureMonitorsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.SBTemperatureMonitorsResponse
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardSBTemperatureMonitorsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val analyticsLogger: SBTemperatureMonitorsAnalyticsLogger = SBTemperatureMonitorsAnalyticsLogger()
) : AlarmPresenterImpl<CardSBTemperatureMonitorsView, SBTMClient>(
    application,
    msaManager,
    requestProcessor
),
    CardSBTemperatureMonitorsPresenter {

    /**
     * Starts collapsed, so the first render shows at most MAX_DISPLAYED_SENSORS items.
     */
    private var isCollapsed = true
    /**
     * Null means no response has been seen since the view was created.
     */
    private var lastResponse: SBTemperatureMonitorsResponse? = null

    override fun onViewCreated() {
        super.onViewCreated()
        // Clearing it makes the next shouldRefreshCard return true as soon as the cache holds any
        // response.
        lastResponse = null
    }

    override fun createClient(): SBTMClientImpl {
        return SBTMClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun expandClicked() {
        isCollapsed = false
        doRefreshCalled()
        analyticsLogger.logExpandCardClickedEvent()
    }

    override fun collapsedClicked() {
        isCollapsed = true
        doRefreshCalled()
    }

    /**
     * Returns false when the cache has no response. Otherwise it stores the cached response and
     * returns true only if nothing was held yet or the held response differs by equals.
     */
    override fun shouldRefreshCard(): Boolean {
        val cachedResponse =
            mAlarmApplication.getCachedResponse(SBTemperatureMonitorsResponse::class.java)
                ?: return false

        val previousResponse = lastResponse

        return when {
            previousResponse == null -> {
                lastResponse = cachedResponse
                true
            }

            (previousResponse != cachedResponse) -> {
                lastResponse = cachedResponse
                true
            }

            else -> {
                // Still swaps in the newest cached instance, so later comparisons are made against
                // it.
                lastResponse = cachedResponse
                false
            }
        }
    }

    override fun onCacheEmpty(args: Bundle) {
        // No request is sent while the client is null. The bundle travels with the request as
        // extraData.
        client?.getSBTMList(mAlarmApplication.selectedCustomerId, args)
    }

    /**
     * Replaces the held response with a fresh copy and renders it. With nothing held, the view is
     * left untouched.
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        val response = lastResponse?.let {
            getUpdatedResponse(it)
        }
        lastResponse = response

        updateView(response)
        // With flag 41 off the debouncer is notified here; with it on, onUpdate notifies it
        // instead.
        if (!Utils.isFeatureEnabled(41)) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    // Copies every item so the view receives fresh instances.
    private fun getUpdatedResponse(response: SBTemperatureMonitorsResponse) =
        response.copy(
            sbTemperatureMonitorItems = response.sbTemperatureMonitorItems?.map {
                it.copy()
            }
        )

    /**
     * Returns early on a null response or a null item list. With a limit of five, seven monitors
     * show the arrow and render five while collapsed, or all seven once expanded. Five or fewer
     * hide the arrow.
     */
    private fun updateView(response: SBTemperatureMonitorsResponse?) {
        val sensorList = response?.sbTemperatureMonitorItems ?: return
        getView()?.let {
            if (sensorList.size > MAX_DISPLAYED_SENSORS) {
                it.showExpandArrow()
            } else {
                it.hideExpandArrow()
            }
            val displayed = if (isCollapsed) sensorList.take(MAX_DISPLAYED_SENSORS) else sensorList
            it.updateTemperatureMonitors(displayed)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, refreshArguments: Bundle?) {
        if (response !is SBTemperatureMonitorsResponse) return
        val updatedResponse = getUpdatedResponse(response)
        val isFeatureEnabled = Utils.isFeatureEnabled(41)
        // With the feature enabled, a response without monitors removes the card.
        val isCardRemoved = if (isFeatureEnabled) updatedResponse.sbTemperatureMonitorItems.isNullOrEmpty() else false
        if (isCardRemoved) {
            getView()?.removeCard()
        } else {
            // When the card is removed this branch is skipped, so the previous lastResponse stays
            // in place.
            lastResponse = updatedResponse
            updateView(updatedResponse)
            getView()?.reportTemperatureMonitorsMetricEventEnded(refreshArguments)
        }

        // Notifies only when flag 41 is on and a view is attached, the opposite of the flag check
        // in doRefreshCalled.
        if (isFeatureEnabled && isViewAttached) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    companion object {
        private const val MAX_DISPLAYED_SENSORS = 5
    }
}

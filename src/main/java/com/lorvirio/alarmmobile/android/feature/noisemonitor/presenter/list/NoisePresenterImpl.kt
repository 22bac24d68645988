/*
 * Shows the full noise-monitor list. onStart requests a fresh list, and onResume renders whatever
 * is cached, so items can appear before the request answers. Responses arriving through onUpdate
 * replace the items, and doRefreshCalled repeats the same request. getNoiseMonitorsList reads the
 * cached list response and falls back to the cached dashboard response when that list is missing
 * or empty. Item clicks and the settings action open other screens through the view.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.list

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClientImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseMonitorItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseMonitorView
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class NoisePresenterImpl(
    application: AlarmApplication,
    private val noiseMonitorItemMapper: NoiseMonitorItemMapper,

    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) :
    AlarmPresenterImpl<NoiseMonitorView, NoiseClient>(
        application,
        msaManager,
        requestProcessor
    ),
    NoisePresenter {

    override fun onStart() {
        super.onStart()
        // Passes false, false and a null bundle, whereas the card presenter passes true, its cache
        // state and a bundle.
        client?.doGetNoiseSensorsListRequest(
            mAlarmApplication.selectedCustomerId,
            false,
            false,
            null
        )
    }

    override fun onResume() {
        super.onResume()
        // The cached list may be empty, and in that case the no-items state is shown.
        updateNoiseMonitors(getNoiseMonitorsList())
    }

    override fun createClient(): NoiseClient {
        return NoiseClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, incrementalBundleTag: Bundle?) {
        super.onUpdate(response, incrementalBundleTag)

        // Only a sensor list response changes the items. Other responses get just the base
        // handling from super.
        if (response is GetNoiseSensorsListResponse) {
            updateNoiseMonitors(response.noiseMonitors)
        }
    }

    /**
     * Does not call super, so a refresh is only this request. The list changes when the response
     * reaches onUpdate.
     */
    override fun doRefreshCalled() {
        client?.doGetNoiseSensorsListRequest(
            mAlarmApplication.selectedCustomerId,
            false,
            false,
            null
        )
    }

    override fun onItemClicked(deviceId: Int) {
        view?.goToActivityGraphScreen(deviceId)
    }

    override fun settingsClicked() {
        view?.goToSettingsScreen()
    }

    /**
     * Items are pushed first, then the empty or filled state is chosen, and refreshing is stopped
     * in both cases. For example, an empty list gives updateItems with nothing, then showNoItems,
     * then stopRefreshing.
     */
    fun updateNoiseMonitors(noiseMonitorList: List<NoiseSensorItem>) {
        view?.updateItems(noiseMonitorList.map { noiseMonitorItemMapper(it) })

        if (noiseMonitorList.isEmpty()) {
            view?.showNoItems()
        } else {
            view?.showItems()
        }

        view?.stopRefreshing()
    }

    fun getNoiseMonitorsList(): List<NoiseSensorItem> {
        val getNoiseSensorsListResponse = mAlarmApplication.getCachedResponse(
            GetNoiseSensorsListResponse::class.java
        )

        // Falls back to the dashboard's noise monitors when the dedicated list is not cached
        return if (getNoiseSensorsListResponse?.noiseMonitors.isNullOrEmpty()) {
            // An empty dedicated list also counts as missing, so a cached but empty response still
            // uses the dashboard's monitors. When neither response is cached, the result is an
            // empty list.
            val dashboardResponse = mAlarmApplication.getCachedResponse(
                GetDashboardResponse::class.java
            )
            dashboardResponse?.noiseMonitors?.toList() ?: emptyList()
        } else {
            getNoiseSensorsListResponse?.noiseMonitors.orEmpty()
        }
    }
}

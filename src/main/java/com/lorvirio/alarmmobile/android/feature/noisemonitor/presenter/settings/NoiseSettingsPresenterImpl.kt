/*
 * Feeds the noise settings list. On resume it reads noise sensors from cached responses, and
 * onUpdate redraws whenever a GetNoiseSensorsListResponse is delivered. Both paths end in
 * updateNoiseMonitors, which maps each sensor through the injected item mapper and appends a
 * notification settings row. It then switches the view between its items state and its empty
 * state. A refresh sends a sensor list request through the client that createClient builds with
 * this presenter, and adapter clicks are forwarded to the view as navigation.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.presenter.settings

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClient
import com.lorvirio.alarmmobile.android.feature.noisemonitor.client.NoiseClientImpl
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingPresentable
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable.NoiseSettingsItemMapper
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.view.NoiseSettingsView
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class NoiseSettingsPresenterImpl(
    application: AlarmApplication,
    private val itemMapper: NoiseSettingsItemMapper,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<NoiseSettingsView, NoiseClient>(
    application,
    msaManager,
    requestProcessor
), NoiseSettingsPresenter {
    override fun onResume() {
        super.onResume()
        // Draws only from cached data; no request is sent here.
        updateNoiseMonitors(getNoiseMonitorsList())
    }

    override fun createClient(): NoiseClient =
        NoiseClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )

    override fun <T : BaseResponse?> onUpdate(
        response: T,
        bundle: Bundle?
    ) {
        // The base class handles every response first; response types other than the sensor list
        // stop after that.
        super.onUpdate(response, bundle)

        if (response is GetNoiseSensorsListResponse) {
            updateNoiseMonitors(response.noiseMonitors)
        }
    }

    override fun doRefreshCalled() {
        // Nothing is sent while the client is null; otherwise the request is scoped to the
        // currently selected customer id.
        client?.doGetNoiseSensorsListRequest(mAlarmApplication.selectedCustomerId, false, false, null)
    }

    override fun onItemClicked(deviceId: Int) {
        getView()?.apply {
            goToNoiseSettings(deviceId)
        }
    }

    override fun onManageNotificationsClicked() {
        getView()?.goToManageNotifications()
    }

    /**
     * Example: two sensors give three rows, the two mapped sensors followed by the trailing row,
     * and showItems is called. An empty list gives no rows at all, not even the trailing one, and
     * showNoItems is called. The refresh indicator is stopped in both cases.
     */
    fun updateNoiseMonitors(noiseMonitorList: List<NoiseSensorItem>) {
        view?.updateItems(
            if (noiseMonitorList.isEmpty()) {
                emptyList()
            } else {
                // Copied into a mutable list so that the extra row can be appended after the
                // mapped sensors.
                noiseMonitorList
                    .map { itemMapper(it) }
                    .toMutableList()
                    .apply {
                        // Trailing entry that opens the notification settings
                        add(
                            NoiseSettingPresentable(
                                -1,
                                mAlarmApplication.context.resources.getString(R.string.push_manage_notifications)
                            )
                        )
                    }
            }
        )

        if (noiseMonitorList.isEmpty()) {
            view?.showNoItems()
        } else {
            view?.showItems()
        }

        view?.stopRefreshing()
    }

    /**
     * Prefers the cached sensor list response. If that response is missing or holds no monitors,
     * it falls back to the noise monitors in the cached dashboard response, and it returns an
     * empty list when that is missing too. For example, a cached sensor response with an empty
     * list plus a dashboard cache holding one monitor yields that one monitor.
     */
    fun getNoiseMonitorsList(): List<NoiseSensorItem> {
        val cachedResponse = mAlarmApplication.getCachedResponse(GetNoiseSensorsListResponse::class.java)
        if (cachedResponse?.noiseMonitors.isNullOrEmpty()) {
            val cachedDashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
                ?.noiseMonitors
                ?.toList() ?: return emptyList()

            return cachedDashboardResponse
        }
        // Reached only when the cached list is non-empty, so orEmpty just satisfies the nullable
        // type.
        return cachedResponse?.noiseMonitors.orEmpty()
    }
}

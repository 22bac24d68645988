/*
 * Reacts to IQ Router responses for the Wi-Fi dashboard card. The delegate names the three request
 * types it cares about. For each update it either clears a cached response when a list came back
 * empty, or asks the presenter to fetch or refresh more data. A device list with items triggers
 * the profiles request, while an empty one drops the cached profiles.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.CardWifiPresenter
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterDeviceListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterDeviceProfilesListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterWifiNetworksListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceProfilesListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class WifiDashboardCardDelegate(
    private val alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<CardWifiPresenter>)
    : MvpDashboardCardDelegate<CardWifiPresenter>(alarmApplication, presenterFactory)
{
    /**
     * Matching is by canonical (fully qualified) class name, and a HashSet means order does not
     * matter.
     */
    override fun getRelevantRequests(): Set<String> = hashSetOf(
        GetIQRouterWifiNetworksListRequest::class.java.canonicalName,
        GetIQRouterDeviceProfilesListRequest::class.java.canonicalName,
        GetIQRouterDeviceListRequest::class.java.canonicalName
    )

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extraData: Bundle) {
        if (response is GetIQRouterDeviceListResponse) {
            // When the device list is null or empty, the entry cleared is the cached profiles
            // response, not the device list itself.
            if (response.iqRouterItems.isNullOrEmpty()) {
                alarmApplication.clearCachedResponse(GetIQRouterDeviceProfilesListResponse::class.java)
            } else {
                // This call is skipped silently if the presenter has no client attached.
                presenter.client?.makeGetProfilesListRequest()
            }
        }
        if (response is GetIQRouterWifiNetworksListResponse) {
            if (response.wifiNetworkItems.isNullOrEmpty()) {
                alarmApplication.clearCachedResponse(GetIQRouterWifiNetworksListResponse::class.java)
            } else {
                presenter.doRefreshCalled()
            }
        }
    }

    override fun <T : BaseResponse?> doUberPollingSucceeded(response: T, extraData: Bundle) {
        if (response is GetIQRouterDeviceListResponse) {
            // Unlike doHandleUpdate, this requests profiles even when the polled device list is
            // empty.
            presenter.client?.makeGetProfilesListRequest()
        }
    }
}

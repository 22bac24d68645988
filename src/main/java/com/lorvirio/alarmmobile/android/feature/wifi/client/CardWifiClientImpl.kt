/*
 * Turns Wi-Fi profile-list and pause calls into requests that are queued on the inherited
 * AlarmClientImpl. Each request is tagged with the customer id currently selected on
 * mAppNetworkInterface. isUpdateRelevant tells the base class which finished request types concern
 * this client.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.client

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.listener.PausePlayProfileRequestListener
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterDeviceListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterDeviceProfilesListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterWifiNetworksListRequest
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.SetIQRouterWifiDeviceProfileEnabledStateRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * This is the interface between the CardWifi model and the network.
 */
class CardWifiClientImpl (
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), CardWifiClient {

    /**
     * Matches on canonical class name, so a null name or any other request type yields false. The
     * networks-list and device-list requests also count, even though this class never queues them.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return when (className) {
            GetIQRouterWifiNetworksListRequest::class.java.canonicalName,
            GetIQRouterDeviceProfilesListRequest::class.java.canonicalName,
            GetIQRouterDeviceListRequest::class.java.canonicalName -> {
                true
            }
            else -> false
        }
    }

    override fun makeGetProfilesListRequest() {
        queueBaseModelRequest(GetIQRouterDeviceProfilesListRequest(mAppNetworkInterface.selectedCustomerId))
    }

    /**
     * Unlike the profile list, the pause request is queued with its own
     * PausePlayProfileRequestListener, which is given the device id, the request itself and the
     * network interface.
     */
    override fun makePauseProfileRequest(deviceId: Int, profileId: String, isPaused: Boolean) {
        val setRequest =
            SetIQRouterWifiDeviceProfileEnabledStateRequest(mAppNetworkInterface.selectedCustomerId, deviceId, profileId, isPaused)

        queueBaseRequest(setRequest, PausePlayProfileRequestListener(deviceId, setRequest, mAppNetworkInterface))
    }
}

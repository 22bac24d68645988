/*
 * Restarts router polling once a request to set a WiFi profile's enabled state succeeds. The
 * request and delegate pass straight to BaseModelRequestListener, and notifyTokenValid is the hook
 * this class overrides. The response body is not read.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.listener

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.SetIQRouterWifiDeviceProfileEnabledStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * The listener class for the response from a set WiFi profile enabled state request.
 */
class PausePlayProfileRequestListener(
        private val controllerId: Int,
        request: BaseTokenRequest<SetIQRouterWifiDeviceProfileEnabledStateResponse>,
        modelRequestListenerDelegate: ModelRequestListenerDelegate) : BaseModelRequestListener<SetIQRouterWifiDeviceProfileEnabledStateResponse>(request, modelRequestListenerDelegate) {

    override fun notifyTokenValid(response: SetIQRouterWifiDeviceProfileEnabledStateResponse) {
        // A new AlarmUberPollingManager is built for each call. The controller id comes from this
        // listener's constructor, while customerId comes from the base listener.
        AlarmUberPollingManager().startPollingRouters(controllerId, customerId)
    }
}

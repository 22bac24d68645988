/*
 * Sends a WPS trigger request for the selected customer through the inherited request queue, and
 * treats only updates from that request type as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.client

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.SetIQRouterWifiNetworkTriggerWPSRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * The listener may be null here, unlike in CardWifiClientImpl.
 */
class QRCodeClientImpl (
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?
) : AlarmClientImpl(application, requestProcessor, listener), QRCodeClient {

    override fun makeTriggerWPSRequest() {
        // The customer id is read when the call is made, not when the client is built.
        val request = SetIQRouterWifiNetworkTriggerWPSRequest(mAppNetworkInterface.selectedCustomerId)
        queueBaseModelRequest(request)
    }

    override fun isUpdateRelevant(className: String?): Boolean {
        return className == SetIQRouterWifiNetworkTriggerWPSRequest::class.java.canonicalName
    }
}

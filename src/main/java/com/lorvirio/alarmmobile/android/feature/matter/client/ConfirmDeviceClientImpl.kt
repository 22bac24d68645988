/*
 * Implements ConfirmDeviceClient by queuing either a ContinueCommissioningDeviceRequest or a
 * LookupDeviceInfoRequest, each with its own BaseMicroApiRequestListener. isUpdateRelevant accepts
 * those two request class names and also CancelCommissioningDeviceRequest, which this class never
 * queues itself.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CancelCommissioningDeviceRequest
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.ContinueCommissioningDeviceRequest
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.LookupDeviceInfoRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class ConfirmDeviceClientImpl (application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener),  ConfirmDeviceClient {
    override fun isUpdateRelevant(className: String?): Boolean {
        // Three exact comparisons are joined by ||, and any one match gives true. So the cancel
        // request's class name also returns true, even though no method here creates that request.
        return className == ContinueCommissioningDeviceRequest::class.java.canonicalName
                || className == CancelCommissioningDeviceRequest::class.java.canonicalName
                || className == LookupDeviceInfoRequest::class.java.canonicalName
    }

    override fun continueCommissioningDevice(sessionId: String, nodeId: String) {
        // Inherited from ContinueCommissioningDeviceClient, this builds the request from sessionId
        // and nodeId in that order.
        val request = ContinueCommissioningDeviceRequest(sessionId, nodeId)
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }


    override fun lookupDeviceInfo(sessionId: String, onboardingPayload: String) {
        // Built the same way as in CollectOnboardingPayloadClientImpl.lookupDeviceInfo.
        val request = LookupDeviceInfoRequest(sessionId, onboardingPayload)
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }
}

/*
 * Queues a ContinueCommissioningDeviceRequest for a session and node id with a
 * BaseMicroApiRequestListener. It reports only that request's canonical class name as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.ContinueCommissioningDeviceRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class ContinueCommissioningDeviceClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), ContinueCommissioningDeviceClient {
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == ContinueCommissioningDeviceRequest::class.java.canonicalName
    }

    override fun continueCommissioningDevice(sessionId: String, nodeId: String) {
        // ConfirmDeviceClientImpl builds this request the same way. The listener is created per
        // call around the new request and mAppNetworkInterface, without mRequestProcessor, unlike
        // the two cancel clients.
        val request = ContinueCommissioningDeviceRequest(sessionId, nodeId)
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }
}

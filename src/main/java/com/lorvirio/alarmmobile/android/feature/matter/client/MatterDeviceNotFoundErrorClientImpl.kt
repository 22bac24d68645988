/*
 * Queues a CancelCommissioningDeviceRequest from session, fabric and node ids, built the same way
 * as in MatterCommissioningWizardClientImpl. isUpdateRelevant accepts the cancel request and
 * StartCommissioningDeviceRequest, which this class never sends.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CancelCommissioningDeviceRequest
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.StartCommissioningDeviceRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class MatterDeviceNotFoundErrorClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), MatterDeviceNotFoundErrorClient {
    override fun isUpdateRelevant(className: String?): Boolean {
        // Either name gives true and null gives false. The StartCommissioningDeviceRequest match
        // holds even though, among these clients, only InputWifiCredentialsClientImpl sends that
        // request.
        return className == CancelCommissioningDeviceRequest::class.java.canonicalName
                || className == StartCommissioningDeviceRequest::class.java.canonicalName
    }

    override fun cancelCommissioningDevice(sessionId: String, fabricId: String, nodeId: String) {
        // As in the wizard client, the listener receives mRequestProcessor as well.
        val request = CancelCommissioningDeviceRequest(sessionId, fabricId, nodeId)
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface, mRequestProcessor))
    }
}

/*
 * Queues a CancelCommissioningDeviceRequest built from session, fabric and node ids. It reports
 * that request and MatterNullRequest as relevant by exact canonical name, but no method here
 * creates a MatterNullRequest.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CancelCommissioningDeviceRequest
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.MatterNullRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class MatterCommissioningWizardClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), MatterCommissioningWizardClient{
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == CancelCommissioningDeviceRequest::class.java.canonicalName
                || className == MatterNullRequest::class.java.canonicalName
    }

    override fun cancelCommissioningDevice(sessionId: String, fabricId: String, nodeId: String) {
        val request = CancelCommissioningDeviceRequest(sessionId, fabricId, nodeId)
        // The ids are passed in sessionId, fabricId, nodeId order. Only this client and
        // MatterDeviceNotFoundErrorClientImpl also give the listener mRequestProcessor, besides
        // the request and mAppNetworkInterface.
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface, mRequestProcessor))
    }
}

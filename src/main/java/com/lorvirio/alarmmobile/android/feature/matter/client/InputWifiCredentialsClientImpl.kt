/*
 * Wraps a session id and a StartCommissioningDeviceRequestBody in a
 * StartCommissioningDeviceRequest and queues it with a BaseMicroApiRequestListener. Only that
 * request's canonical class name is relevant.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.StartCommissioningDeviceRequestBody
import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.StartCommissioningDeviceRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class InputWifiCredentialsClientImpl (application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener),  InputWifiCredentialsClient {
    override fun isUpdateRelevant(className: String?): Boolean {
        // MatterDeviceNotFoundErrorClientImpl also returns true for this same name.
        return className == StartCommissioningDeviceRequest::class.java.canonicalName
    }

    override fun startCommissioningDevice(sessionId: String, requestBody: StartCommissioningDeviceRequestBody) {
        // The body object is handed to the request constructor without any check here. The
        // listener is built from the same request and mAppNetworkInterface.
        val request = StartCommissioningDeviceRequest(sessionId, requestBody)
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }
}

/*
 * Implements the noise client by building a GetNoiseSensorsListRequest and passing it to the base
 * client's request queue. It also tells the base client which update notifications concern this
 * client.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.request.GetNoiseSensorsListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class NoiseClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?
) : AlarmClientImpl(application, requestProcessor, listener), NoiseClient {

    override fun doGetNoiseSensorsListRequest(customerId: Int, forceRefresh: Boolean, includeHidden: Boolean, requestData: Bundle?) {
        val request = GetNoiseSensorsListRequest(customerId, forceRefresh, includeHidden)
        // requestData is held by the listener, not by the request, alongside the app network
        // interface.
        queueBaseModelRequest(request, BaseModelRequestListener(request, mAppNetworkInterface, requestData))
    }

    /**
     * Case-sensitive match on the request class's canonical name; a null updateId gives false.
     */
    override fun isUpdateRelevant(updateId: String?): Boolean =
        updateId.equals(GetNoiseSensorsListRequest::class.java.canonicalName, ignoreCase = false)
}

/*
 * Implements MicroApiJwtClient on top of AlarmClientImpl by queueing a GetMicroApiInfoRequest for
 * the network interface's selected customer, and treats only that request class as relevant.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.request.GetMicroApiInfoRequest

class MicroApiJwtClientImpl(
        private val networkInterface: AppNetworkInterface,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener)
    : AlarmClientImpl(networkInterface, requestProcessor, listener), MicroApiJwtClient {

    override fun isUpdateRelevant(requestClass: String): Boolean {
        // The check compares canonical class name strings, so only GetMicroApiInfoRequest itself
        // matches.
        return requestClass == GetMicroApiInfoRequest::class.java.canonicalName
    }

    override fun doGetMicroApiInfoRequest() {
        // The customer id is read when the request is queued, not when the client is built.
        queueBaseModelRequest(GetMicroApiInfoRequest(networkInterface.selectedCustomerId))
    }

}

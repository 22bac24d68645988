/*
 * Lets a presenter send a cancel-command request for a customer's event through the shared
 * request-queueing base class, and filters response updates down to that request type.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.client

import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.request.CancelCommandRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Implementation of the client to provide access from a presenter to the repository for cancel command
 */
class CancelCommandClientImpl(application: AlarmApplication?, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener?)
    : AlarmClientImpl(application, requestProcessor, listener), CancelCommandClient {

    /**
     * Compares the response's class name with CancelCommandRequest's canonical name, so a null or
     * any other name returns false and the update is marked not relevant.
     */
    override fun isUpdateRelevant(responseClass: String?): Boolean {
        return CancelCommandRequest::class.java.canonicalName == responseClass
    }

    override fun queueCommandCancelRequest(customerId: Int, eventId: Long) {
        queueBaseModelRequest(CancelCommandRequest(customerId, eventId))
    }
}

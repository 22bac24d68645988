/*
 * Queues a parameterless CreateSessionIdRequest and matches only that request's canonical class
 * name in isUpdateRelevant.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CreateSessionIdRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class CreateSessionIdClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), CreateSessionIdClient{
    /**
     * The check is the same exact canonical-name comparison as in the other Matter clients.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == CreateSessionIdRequest::class.java.canonicalName
    }

    override fun createSessionId() {
        // The request takes no arguments, so this is the only call among these clients that needs
        // no session id. A fresh request is built on each call, and the listener wraps it with
        // mAppNetworkInterface.
        val request = CreateSessionIdRequest()
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))

    }
}

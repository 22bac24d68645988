/*
 * Sends the global presence state request to the back-end through the inherited queueBaseRequest.
 * It also decides which update keys concern this client by matching them against the canonical
 * class names of two request types.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.client

import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request.GetGlobalPresenceStateRequest
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request.GetPresenceStateNullRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

/**
 * Implementation of the Global Presence Client interface
 *
 * This class manages the Global Presence interaction between the Android Application and the
 * Global Presence Module.
 *
 * @see AlarmClient
 */
class GlobalPresenceClientImpl(application: AlarmApplication,
                               requestProcessor: IRequestProcessor,
                               listener: AlarmClient.AlarmClientListener) :
        AlarmClientImpl(application, requestProcessor, listener),
        GlobalPresenceClient {

    override fun getGlobalPresenceState() {
        val request = GetGlobalPresenceStateRequest()
        // The listener gets the same request object it was built for, along with the network
        // interface and request processor inherited from AlarmClientImpl.
        queueBaseRequest(request, BaseMicroApiRequestListener(request,
                mAppNetworkInterface, mRequestProcessor))
    }

    /**
     * Keys are compared to the canonical names of GetGlobalPresenceStateRequest and
     * GetPresenceStateNullRequest; a null key or any other name returns false.
     */
    override fun isUpdateRelevant(key: String?): Boolean {
        return listOf(GetGlobalPresenceStateRequest::class.java.canonicalName,
                GetPresenceStateNullRequest::class.java.canonicalName).contains(key)
    }
}

/*
 * Queues a LookupDeviceInfoRequest built from a session id and onboarding payload, pairing it with
 * a BaseMicroApiRequestListener. Relevance is an exact match on that request's canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.LookupDeviceInfoRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class CollectOnboardingPayloadClientImpl (application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener),  CollectOnboardingPayloadClient {
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == LookupDeviceInfoRequest::class.java.canonicalName
    }

    override fun lookupDeviceInfo(sessionId: String, onboardingPayload: String) {
        // Both strings go into the request unchanged and in this order, and each call creates a
        // new request. The listener wraps that same request instance with mAppNetworkInterface.
        val request = LookupDeviceInfoRequest(sessionId, onboardingPayload)
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }
}

/*
 * Builds a CheckMatterReadinessRequest from a session id and queues it through the base class with
 * a BaseMicroApiRequestListener. isUpdateRelevant matches only that request's class name.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CheckMatterReadinessRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class CheckMatterReadinessClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), CheckMatterReadinessClient{
    /**
     * Exact match on the fully qualified name, e.g.
     * com.lorvirio.alarmmobile.android.feature.matter.webservice.request.CheckMatterReadinessRequest.
     * Renaming or moving that class stops the match, and null never matches.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == CheckMatterReadinessRequest::class.java.canonicalName
    }

    override fun checkMatterReadiness(sessionId: String) {
        val request = CheckMatterReadinessRequest(sessionId)
        // The listener gets the same request object that is queued, plus the base class's
        // mAppNetworkInterface. sessionId passes through unchecked, so an empty string is sent as
        // is.
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))

    }
}

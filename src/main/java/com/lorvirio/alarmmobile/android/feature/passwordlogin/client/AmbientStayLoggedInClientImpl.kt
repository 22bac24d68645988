/*
 * Builds a session login request from the session info adapter and the caller's values, then
 * queues it on the inherited client queue. Client updates count as relevant only when they come
 * from that login request class. The request builder comes in through the constructor and has a
 * default instance.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.client

import com.lorvirio.alarmmobile.android.webservice.request.LoginWithSessionRequest
import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class AmbientStayLoggedInClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val sessionInfoAdapter: SessionInfoAdapter,
    private val requestBuilder: PasswordLoginRequestBuilder = PasswordLoginRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), AmbientStayLoggedInClient {
    /**
     * Matches the class name against the request's canonical name, so a null or any other name is
     * reported as not relevant.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == LoginWithSessionRequest::class.java.canonicalName
    }

    override fun doLoginWithSessionRequest(
        customerId: Int,
        buildNumber: Int,
        cultureString: String,
        password: String,
        listener: BaseModelRequestListener<LoginWithSessionResponse>?
    ) {
        // The adapter is passed along with the caller's values, so the session data comes from
        // this client's constructor and not from the caller.
        val request = requestBuilder.buildLoginWithSessionRequest(
            sessionInfoAdapter,
            customerId,
            buildNumber,
            cultureString,
            password
        )
        // The optional listener is handed to the inherited queue as is, including when it is null.
        queueBaseModelRequest(request, listener)
    }

}

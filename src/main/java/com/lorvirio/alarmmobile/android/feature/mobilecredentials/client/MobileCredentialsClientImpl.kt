/*
 * Builds a mobile credential authentication request from the caller's arguments, attaches a
 * listener that wraps the presenter, and queues the request for processing. The presenter given at
 * construction is the only route by which the request's outcome reaches the rest of the feature,
 * through that listener. isUpdateRelevant limits the updates this client treats as its own to
 * those reported for the authentication request class.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.client

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request.MobileCredentialAuthenticationRequest
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request.MobileCredentialAuthenticationRequestListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class MobileCredentialsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val presenter: MobileCredentialsPresenter
) : AlarmClientImpl(
    application,
    requestProcessor,
    clientListener
), MobileCredentialsClient {

    /**
     * Compares against the request's canonical class name, so only updates for
     * MobileCredentialAuthenticationRequest count; a null className never matches.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return MobileCredentialAuthenticationRequest::class.java.canonicalName == className
    }

    override fun doMobileCredentialAuthenticationRequest(
        requestToken: String,
        readerId: Long?,
        credentialPayload: String?,
        shortHash: Int,
        haiku: String
    ) {
        val request: BaseRequest<MobileCredentialAuthenticationResponse> = MobileCredentialAuthenticationRequest(
            requestToken,
            readerId,
            credentialPayload,
            shortHash,
            haiku
        )
        // Set before queueing so the listener is already in place to forward the response to the
        // presenter.
        request.listener = MobileCredentialAuthenticationRequestListener(presenter)
        RequestProcessor().queueRequest(request)
    }
}

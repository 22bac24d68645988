package com.lorvirio.alarmmobile.android.feature.login.sso.client

import com.lorvirio.alarmmobile.android.feature.login.sso.SsoFlowManager
import com.lorvirio.alarmmobile.android.feature.login.sso.webservice.GetSsoRedirectUrlRequest
import com.lorvirio.alarmmobile.android.feature.login.sso.webservice.GetSsoRedirectUrlRequestListener
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class SsoLoginClient(
    private val flowManager: SsoFlowManager,
    private val requestProcessor: IRequestProcessor
) {

    /**
     * Builds a request for the redirect url, attaches a listener with the received flow manager and queues it.
     */
    fun doGetSsoRedirectUrlRequest(username: String) {
        // Each call queues a new request. The listener posts results to the main thread, so
        // flowManager callbacks never run on the request thread.
        GetSsoRedirectUrlRequest(username, VersionUtils.getHaiku()).also {
            it.listener = GetSsoRedirectUrlRequestListener(flowManager)
            requestProcessor.queueRequest(it)
        }
    }
}

/*
 * Routes every request-queue operation to one asynchronous request processor that all instances
 * share. That processor lives in a private companion object, which is built once, on first use.
 * The companion passes itself to the factory as the client, and it supplies the build-config
 * helper, the deferral flag and the processor back to that client role. Queue and session-token
 * state are therefore global to the app.
 */
package com.lorvirio.alarmmobile.android.singleton

import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.RequestProcessorFactory
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Keeps no state of its own, so a new instance behaves exactly like any existing one.
 */
class RequestProcessorImpl : IRequestProcessor {

    override fun queueRequest(request: BaseRequest<*>) = requestProcessor.queueRequest(request)

    override fun queueRequestAsFirst(request: BaseRequest<*>) = requestProcessor.queueRequestAsFirst(request)

    /**
     * The spread operator passes the received array on as varargs, keeping all of the caller's
     * requests.
     */
    override fun consumeRequestsAndClear(vararg requests: BaseRequest<*>) = requestProcessor.consumeRequestsAndClear(*requests)

    override fun clearQueueAndSession() {
        requestProcessor.clearQueueAndSession()
    }

    override fun clearQueue() {
        requestProcessor.clearQueue()
    }

    override fun setSessionToken(sessionToken: String?) = requestProcessor.setSessionToken(sessionToken)

    override fun getSessionToken(): String? = requestProcessor.getSessionToken()

    override fun getPendoSessionId(): String? = requestProcessor.getPendoSessionId()

    override fun pauseQueue() = requestProcessor.pauseQueue()

    override fun restoreQueue() = requestProcessor.restoreQueue()

    /**
     * Initialized once, on first use of the class, so the factory and the processor it builds are
     * shared by every instance.
     */
    private companion object : RequestProcessorClient {
        private val processor = AppInstanceHolder().appInstance.let {
            // Built from the app instance's context and the configured server URL, with this
            // companion as the client.
            val requestProcessorFactory = RequestProcessorFactory(
                    it.context,
                    AlarmMobileSettings.serverUrl,
                    this
            )

            requestProcessorFactory.buildAsyncRequestProcessor()
        }

        private val buildConfigHelper = AlarmBuildConfig()
        private val requestProcessor = processor
        // Requests are never deferred through this client.
        private val shouldDeferRequest = false

        override fun getBuildConfigHelper(): BuildConfigHelper {
            return buildConfigHelper
        }

        override fun getShouldDeferRequest(): Boolean {
            return shouldDeferRequest
        }

        // Returns the same processor the factory produced, so the factory's client sees the shared
        // instance.
        override fun getRequestProcessor(): IRequestProcessor {
            return requestProcessor
        }
    }
}

/*
 * Keeps one process-wide manager built from the first set of arguments it is given, and answers
 * authorization by handing back the core wrapper's atomic flag, so callers read its current value
 * with get(). The network listener callbacks, SDK setup, token fetch and sign-out all have empty
 * bodies.
 */
package com.lorvirio.alarmmobile.optional

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Handles authorization token acquisition and keeps track of the state of the currently active
 *  Butterfly MX Session. Something like a auth controller.
 */
@SuppressWarnings("EmptyFunctionBlock")
class ButterflyMXSessionManager private constructor(
    private val alarmApplication: AlarmApplication,
    private val requestProcessor: IRequestProcessor,
    private val coreWrapper: ButterflyMXCoreWrapper
) : AlarmClient.AlarmClientListener {
    /**
     * Returns the flag object itself, not a snapshot; the delegate calls get() and, while it is
     * false, runs configureSDK then getTokensForAuth instead of starting the call.
     */
    fun isAuthorized() = coreWrapper.isAuthorized

    fun configureSDK() {}

    fun getTokensForAuth() {
    }

    override fun <T : BaseResponse?> onUpdate(baseResponse: T?, responseBundle: Bundle?) {
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
    }

    override fun onPollingStarted(responseBundle: Bundle?) {
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
    }

    override fun onRetryDialogConfirmed(apiFunction: String?) {
    }

    override fun onRequestFinished(originalResponseBundle: Bundle?) {
    }

    override fun <T : BaseResponse?> onUberPollingSucceeded(baseResponse: T?, responseBundle: Bundle?) {
    }

    override fun <T : BaseResponse?> onUberPollingTimeout(baseResponse: T?, responseBundle: Bundle?) {
    }

    fun signOut() {}

    companion object {
        @Volatile
        private var instance: ButterflyMXSessionManager? = null

        /**
         * Returns the shared session manager, creating it on first use.
         */
        fun getInstance(
            alarmApplication: AlarmApplication,
            requestProcessor: IRequestProcessor,
            coreWrapper: ButterflyMXCoreWrapper
        ): ButterflyMXSessionManager =
            instance ?: synchronized(this) {
                // Second null check inside the lock: two threads that both saw null outside it are
                // serialized here, and only the first constructs and publishes the instance, which
                // the volatile field makes visible to later unlocked reads.
                instance
                    ?: ButterflyMXSessionManager(alarmApplication, requestProcessor, coreWrapper).also { instance = it }
            }
    }
}

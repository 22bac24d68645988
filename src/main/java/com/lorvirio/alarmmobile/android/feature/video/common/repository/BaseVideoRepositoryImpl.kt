/*
 * Gives video repositories a shared base. A subclass supplies its client through createClient, and
 * the registration calls are forwarded to that client. Every listener callback here is empty, so
 * subclasses override only the events they handle.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.repository

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

// Lazily creates the repository's [AlarmClient] and provides empty [AlarmClient.AlarmClientListener] callbacks
abstract class BaseVideoRepositoryImpl<C : AlarmClient> : BaseVideoRepository {

    /**
     * Built on first access, so createClient runs once, the first time client, registerAsDelegate
     * or unregisterFromDelegates is used.
     */
    val client by lazy {
        createClient()
    }

    /**
     * Called only by the lazy client property, so it runs at most once per repository instance.
     */
    abstract fun createClient(): C

    override fun registerAsDelegate() {
        client.registerAsDelegate()
    }

    /**
     * Calling this before any registration still creates the client, because reading client
     * triggers the lazy creation.
     */
    override fun unregisterFromDelegates() {
        client.unregisterFromDelegates()
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {}

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, e: HttpException?) {}

    override fun onRequestFinished(bundle: Bundle?) {}

    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, bundle: Bundle?) {}

    override fun <T : BaseResponse?> onUberPollingTimeout(response: T, bundle: Bundle?) {}

    override fun onPollingStarted(bundle: Bundle?) {}

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {}

    override fun onRetryDialogConfirmed(s: String?) {}
}

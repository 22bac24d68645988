/*
 * Caches a valid token response before resuming the waiting coroutine with it. The coroutine is
 * cancelled when the request finishes while online and the request is not flagged as lacking
 * connection.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener

import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Listener for a [BaseTokenRequest] that resumes a coroutine with the response.
 */
class CoroutinesResponseListener<R : BaseResponse>(
    private val request: BaseTokenRequest<R>,
    private val appNetworkInterface: AppNetworkInterface,
    continuation: CancellableContinuation<R>
) : BaseModelRequestListener<R>(request, appNetworkInterface) {
    private val continuation: CancellableContinuation<R> = continuation

    /**
     * Unlike CoroutinesMicroApiListener, this override does not call doRequestFinished itself.
     */
    override fun notifyTokenValid(response: R) {
        appNetworkInterface.cacheResponse(response)
        continuation.resume(response)
    }

    override fun doRequestFinished() {
        super.doRequestFinished()
        // A cancel after notifyTokenValid has resumed the continuation does nothing. Otherwise the
        // suspended caller receives a CancellationException.
        if (appNetworkInterface.isConnectedToNetwork() && !request.hasNoConnection) {
            continuation.cancel()
        }
    }
}

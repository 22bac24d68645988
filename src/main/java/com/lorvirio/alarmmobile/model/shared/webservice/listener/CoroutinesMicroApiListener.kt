/*
 * Bridges a micro API request to a suspended coroutine. A success is cached through the network
 * interface and resumes the continuation instead of notifying model delegates. Finishing,
 * including on the base class error paths, may then cancel it. The base class default
 * RequestProcessor is used, so RequestProcessorHolder.init must already have run.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener

import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class CoroutinesMicroApiListener<R : BaseResponse>(
    private val request: MicroApiRequest<R>,
    private val networkInterface: AppNetworkInterface,
    continuation: CancellableContinuation<R>
) : BaseMicroApiRequestListener<R>(request, networkInterface) {
    private val continuation: CancellableContinuation<R> = continuation

    override fun notifyHttpRequestComplete(response: R) {
        networkInterface.cacheResponse(response)

        continuation.resume(response)
        doRequestFinished()
    }

    override fun doRequestFinished() {
        super.doRequestFinished()
        // After a successful resume this cancel has no effect, because the continuation is already
        // complete. On error paths while online, the caller ends with a CancellationException.
        if (networkInterface.isConnectedToNetwork() && !request.hasNoConnection) {
            continuation.cancel()
        }
    }
}

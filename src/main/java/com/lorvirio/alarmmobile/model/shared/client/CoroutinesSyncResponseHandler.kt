package com.lorvirio.alarmmobile.model.shared.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.CoroutinesMicroApiListener
import com.lorvirio.alarmmobile.model.shared.webservice.listener.CoroutinesResponseListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Synchronous request handler which uses coroutines to return a response object.
 * If you wish to send multiple requests in parallel you must send each
 * request from its own coroutine or the [getResponse] call will wait for the existing request
 * to complete before the new request will start.
 */
class CoroutinesSyncResponseHandler(
    private val appNetworkInterface: AppNetworkInterface,
    private val requestProcessor: IRequestProcessor,
) {
    /**
     * Suspends the caller until the listener resumes it; no cancellation hook is registered, so
     * cancelling does not withdraw the queued request.
     */
    suspend fun <R : BaseResponse> getResponse(request: BaseTokenRequest<R>): R =
        suspendCancellableCoroutine { cont ->
            request.listener = CoroutinesResponseListener(request, appNetworkInterface, cont)
            // The listener is set before queuing so that an early response still finds it to
            // resume the continuation.
            requestProcessor.queueRequest(request)
        }

    /**
     * Same suspend-and-queue flow, using the micro API listener.
     */
    suspend fun <R : BaseResponse> getMicroApiResponse(request: MicroApiRequest<R>): R =
        suspendCancellableCoroutine { cont ->
            request.listener = CoroutinesMicroApiListener(request, appNetworkInterface, cont)
            requestProcessor.queueRequest(request)
        }
}

package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.request.BaseGeoFenceRequest
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import kotlinx.coroutines.suspendCancellableCoroutine

class GeoFenceCoroutinesSyncResponseHandler(
    private val requestProcessor: IRequestProcessor
) {


    /**
     * When the request is queued to the processor and a subsequent response is
     * propagated from the network layer it is consumed by a corresponding Listener.
     * This Listener then invokes a callback method that will resume the interrupted coroutine call.
     */
    suspend fun <R : BaseGeoFenceResponse> getGeoFenceResponse(request: BaseGeoFenceRequest<R>): R =
        suspendCancellableCoroutine { continuation ->
            request.listener = CoroutineGeoFenceResponseListener(request, continuation)
            // The listener is attached before queueing, so a response that arrives at once still
            // finds it. If the calling coroutine is cancelled, later callbacks are ignored.
            requestProcessor.queueRequest(request)
        }

}

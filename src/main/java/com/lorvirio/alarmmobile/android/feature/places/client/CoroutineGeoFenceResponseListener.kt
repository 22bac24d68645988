package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.geoservices.listener.BaseGeoFenceRequestListener
import com.lorvirio.alarmmobile.geoservices.request.BaseGeoFenceRequest
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * This listener acts as a callback utility class. Instead of passing responses up through any call stack
 * we can simply invoke a call back to the listener that was passed into our request.
 * This should resume any calls that are suspended awaiting the response to their request completing.
 */
class CoroutineGeoFenceResponseListener<R: BaseGeoFenceResponse>(
    private val request: BaseGeoFenceRequest<R>,
    private val continuation: CancellableContinuation<R>
): BaseGeoFenceRequestListener<R>() {

    /**
     * A continuation resumes only once. A second callback for the same request throws
     * IllegalStateException, unless the coroutine was already cancelled, in which case it is
     * ignored.
     */
    override fun notifySuccess(response: R) {
        continuation.resume(response)
    }

    /**
     * The failure is rethrown at the caller's suspension point.
     */
    override fun notifyHttpRequestFailed(throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    /**
     * An authentication failure resumes normally, not with an exception, so callers must check the
     * returned response themselves.
     */
    override fun notifyAuthenticationFailure(response: R) {
        continuation.resume(response)
    }
}

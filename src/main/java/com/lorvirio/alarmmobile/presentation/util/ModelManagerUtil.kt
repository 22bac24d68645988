package com.lorvirio.alarmmobile.presentation.util

import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Gets the cached response from the request or request is made.
 *
 * @param type [BaseResponse] with response type to get
 * @param request [BaseTokenRequest] to queue if response is not cached
 * @param <T>     response type to get
 * @param <U>     retrieved request response type
 * @param <V>     request type
 *
 * @return cached response if it exists
 */
fun <T : BaseResponse, U : BaseResponse, V : BaseTokenRequest<U>> getCachedResponseOrRequestNew(
    type: Class<T>,
    request: V
): T? {
    // On a cache hit the response is returned and nothing is queued.
    val response: T? = ModelManagerHolder.modelManager.getCachedResponse(type)

    // On a miss this returns null at once; the response arrives later through the request's
    // listener.
    if (response == null) {
        // A listener already set on the request is kept; one is attached only when none exists.
        if (request.listener == null) {
            val listener: BaseModelRequestListener<U> =
                BaseModelRequestListener(request, AppInstanceHolder().appInstance)
            request.listener = listener
        }
        val requestProcessor = RequestProcessor()
        requestProcessor.queueRequest(request)
    }
    return response
}

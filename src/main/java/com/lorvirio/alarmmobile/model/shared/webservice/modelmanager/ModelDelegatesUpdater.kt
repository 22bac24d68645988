/*
 * Refreshes cached responses through AppNetworkInterface. It clears a response class's cached
 * entry and queues a fresh request, reads the cached entry as a Success or Failure, and forwards
 * updated responses to model delegates tagged with the request class name.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Bundle
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.Success
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class ModelDelegatesUpdater<T : BaseResponse>(
    private val appNetworkInterface: AppNetworkInterface
) : IBaseModelDelegatesUpdater<T> {

    override fun invalidateCacheAndMakeNewRequest(responseClass: Class<T>, request: BaseTokenRequest<T>) {
        BaseLogger.d("Refreshing cache for ${request::class.java.canonicalName}")
        // The listener is attached before queueing, so the queued request carries a
        // BaseModelRequestListener bound to this network interface.
        request.listener = BaseModelRequestListener(request, appNetworkInterface)
        appNetworkInterface.invalidateCachedResponse(responseClass)
        RequestProcessor().queueRequest(request)
    }

    override fun getCachedResponseToUpdate(responseClass: Class<T>): ActionResult<T, Throwable> {
        val cachedResponseToUpdate = appNetworkInterface.getCachedResponse(responseClass)

        // A missing cache entry becomes a Failure rather than a null, so callers branch on the
        // ActionResult.
        return if (cachedResponseToUpdate != null) {
            Success(cachedResponseToUpdate)
        } else {
            Failure(Throwable("Failed to get cached response for $responseClass"))
        }
    }

    override fun notifyModelDelegates(updatedResponse: T, requestClass: String, extraData: Bundle) {
        // This writes into the caller's Bundle; REQUEST_CLASS is the same key ModelManager reads
        // when it picks the relevant delegates.
        extraData.putString("REQUEST_CLASS", requestClass)
        appNetworkInterface.notifyModelDelegates(updatedResponse, extraData)
    }
}

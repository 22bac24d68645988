/*
 * Update strategy for responses without a payload. Instead of reading the cache or re-requesting,
 * it returns the response it was built with and only clears the cached entry. Delegate
 * notification goes to a wrapped updater, which by default is a ModelDelegatesUpdater on the same
 * network interface.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Bundle
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Success
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

class NullResponseModelDelegatesUpdater<T : NullResponse>(
    private val appNetworkInterface: AppNetworkInterface,
    private val response: T,
    private val modelDelegatesUpdater: IBaseModelDelegatesUpdater<T> = ModelDelegatesUpdater(appNetworkInterface)
) : IBaseModelDelegatesUpdater<T> {

    /**
     * The request argument is ignored here: no new request is queued, unlike
     * ModelDelegatesUpdater.
     */
    override fun invalidateCacheAndMakeNewRequest(responseClass: Class<T>, request: BaseTokenRequest<T>) {
        BaseLogger.d("Clearing cache for ${responseClass.canonicalName}")
        appNetworkInterface.invalidateCachedResponse(responseClass)
    }

    override fun getCachedResponseToUpdate(responseClass: Class<T>): ActionResult<T, Throwable> {
        return Success(response)
    }

    override fun notifyModelDelegates(updatedResponse: T, requestClass: String, extraData: Bundle) {
        modelDelegatesUpdater.notifyModelDelegates(updatedResponse, requestClass, extraData)
    }
}

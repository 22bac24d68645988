/*
 * Contract for refreshing a cached response of type T: drop the cached entry and re-request, read
 * the cached value to update, and push an updated response to model delegates.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

import android.os.Bundle
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

interface IBaseModelDelegatesUpdater<T : BaseResponse> {

    fun invalidateCacheAndMakeNewRequest(responseClass: Class<T>, request: BaseTokenRequest<T>)
    fun getCachedResponseToUpdate(responseClass: Class<T>): ActionResult<T, Throwable>
    fun notifyModelDelegates(updatedResponse: T, requestClass: String, extraData: Bundle)
}

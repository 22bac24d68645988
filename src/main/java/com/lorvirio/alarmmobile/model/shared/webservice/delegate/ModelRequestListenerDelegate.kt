/*
 * Extends the request callbacks with model-level hooks that receive a Bundle identifying the
 * request, such as the one BaseMicroApiRequestListener builds.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.delegate

import android.os.Bundle
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

interface ModelRequestListenerDelegate : RequestListenerDelegate {
    fun <T : BaseResponse> notifyModelDelegates(response: T, requestClass: Bundle)
    fun doRequestFinished(requestClass: Bundle)
}

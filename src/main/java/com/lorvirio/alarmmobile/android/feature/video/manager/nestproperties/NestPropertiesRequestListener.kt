/*
 * Handles the outcome of one Nest properties request and reports it to NestPropertiesManager. A
 * valid-token response is cached in the application and handed to the manager, which completes its
 * waiting future. An unexpected error becomes a no-connection event unless the device is connected
 * and the request has no no-connection flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

class NestPropertiesRequestListener(
    private val request: BaseTokenRequest<GetNestPropertiesResponse>,
    modelRequestListenerDelegate: ModelRequestListenerDelegate,
    private val nestPropertiesManager: NestPropertiesManager
) : BaseModelRequestListener<GetNestPropertiesResponse>(request, modelRequestListenerDelegate) {

    override fun notifyTokenValid(response: GetNestPropertiesResponse) {
        // Caching first lets the manager reload these properties from the cache when it holds none
        // in memory.
        AppInstanceHolder().appInstance.cacheResponse(response)
        nestPropertiesManager.nestPropertiesResponseReceived(response)
    }

    override fun notifyUnexpectedError() {
        val isConnected: Boolean = Connectivity.isConnected(AppInstanceHolder().appInstance.context)
        // Only the connected case without a no-connection flag is ignored. This path never
        // completes the manager's future, so a caller keeps waiting until its 30-second limit.
        if (isConnected && !hasNoConnection()) {
            return
        }
        nestPropertiesManager.onNoConnection(request)
    }

    override fun doRequestFinished() {
        // base model request complete
    }
}

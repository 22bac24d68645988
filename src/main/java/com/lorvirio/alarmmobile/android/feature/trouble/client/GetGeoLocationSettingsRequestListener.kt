/*
 * Listener for geolocation settings requests. It passes the request and delegate to the base
 * listener, and when notified that a response is valid, it stores that response in the app
 * instance cache.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

internal class GetGeoLocationSettingsRequestListener(
    request: GetGeoLocationSettingsRequest,
    modelRequestListenerDelegate: ModelRequestListenerDelegate
) : BaseModelRequestListener<GetGeoLocationSettingsResponse>(
    request,
    modelRequestListenerDelegate
) {

    /**
     * A new AppInstanceHolder is created on every call only to reach the app instance. The
     * response is cached and nothing else is done with it here.
     */
    override fun notifyTokenValid(response: GetGeoLocationSettingsResponse)  {
        AppInstanceHolder().appInstance.cacheResponse(response)
    }
}

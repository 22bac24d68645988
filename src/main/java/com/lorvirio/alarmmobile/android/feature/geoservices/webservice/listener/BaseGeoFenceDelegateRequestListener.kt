/*
 * Forwards the outcome of a geofence web request to an IGeoServicesManager. The constructor writes
 * the request's class name into the caller's bundle and keeps that bundle as extraData. Every
 * callback then passes the bundle to the manager together with the response.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.geoservices.listener.BaseGeoFenceRequestListener
import com.lorvirio.alarmmobile.geoservices.request.BaseGeoFenceRequest
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

/**
 * Delegate to Geo Services Manager when request succeeds or fails.
 *
 */
class BaseGeoFenceDelegateRequestListener<T : BaseGeoFenceResponse>(
    request: BaseGeoFenceRequest<T>,
    manager: IGeoServicesManager,
    extraData: Bundle
) : BaseGeoFenceRequestListener<T>() {

    private val mDelegateManager: IGeoServicesManager

    init {
        mDelegateManager = manager
        // This changes the bundle the caller passed in, so each callback's extraData carries the
        // request class name under "REQUEST_CLASS".
        extraData.putString("REQUEST_CLASS", request.javaClass.canonicalName)
        this.extraData = extraData
    }

    override fun notifySuccess(response: T) {
        mDelegateManager.notifyGeoFenceDelegateSuccess(response, extraData)
    }

    override fun notifyAuthenticationFailure(response: T) {
        mDelegateManager.notifyGeoFenceDelegateAuthenticationFailure(response, extraData)
    }

    /**
     * The Throwable is not passed on; the manager receives only the bundle.
     */
    override fun notifyHttpRequestFailed(t: Throwable) {
        mDelegateManager.notifyGeoFenceHttpRequestFailed(extraData)
    }
}

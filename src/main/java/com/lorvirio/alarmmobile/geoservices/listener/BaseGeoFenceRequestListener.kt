/*
 * Turns a completed geofence web service response into a success or failure callback based on its
 * resultStatus. Status 0 goes to notifySuccess and any other value goes to
 * notifyAuthenticationFailure. Transport failures and outage reports are accepted and ignored.
 */
package com.lorvirio.alarmmobile.geoservices.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

abstract class BaseGeoFenceRequestListener<T : BaseGeoFenceResponse> : RequestListener<T> {
    companion object {
        const val WEBSERVICE_SUCCESS = 0
    }

    /**
     * Mutable bundle that subclasses can carry alongside the response, as
     * GeoServicesClientRequestListener does when calling handleUpdate.
     */
    var extraData = Bundle()

    override fun notifyHttpRequestComplete(response: T) {
        if (WEBSERVICE_SUCCESS == response.resultStatus) {
            notifySuccess(response)
        } else {
            notifyAuthenticationFailure(response)
        }
    }

    /**
     * Request failures produce no callback here, so subclasses see neither success nor failure
     * unless they override this.
     */
    override fun notifyHttpRequestFailed(throwable: Throwable) { }

    override fun notifyOutageReported(outageMessage: String) { }

    protected abstract fun notifySuccess(response: T)

    protected abstract fun notifyAuthenticationFailure(response: T)

}

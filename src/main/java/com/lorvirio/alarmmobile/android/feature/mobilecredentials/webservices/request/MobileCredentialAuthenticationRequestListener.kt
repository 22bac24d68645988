/*
 * Passes each outcome of the mobile credential authentication request on to
 * MobileCredentialsPresenter: a reported outage id, a failure, or the parsed response, which may
 * be null. Each callback makes exactly one presenter call.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

class MobileCredentialAuthenticationRequestListener(private val presenter: MobileCredentialsPresenter) :
    RequestListener<MobileCredentialAuthenticationResponse> {
    override fun notifyOutageReported(outageId: String?) {
        presenter.onRequestOutageReported(outageId)
    }

    /**
     * The throwable is dropped, so the presenter learns only that the request failed.
     */
    override fun notifyHttpRequestFailed(throwable: Throwable) {
        presenter.onRequestFailed()
    }

    override fun notifyHttpRequestComplete(response: MobileCredentialAuthenticationResponse?) {
        presenter.onRequestSuccess(response)
    }
}

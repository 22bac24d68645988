/*
 * Handles the response to a GetOpenEyeStreamPropertiesRequest for an OpenEyeVideoPresenter by
 * branching on the token status it carries. A valid token starts the stream from the response. An
 * expired one goes back to the base token listener's completion handling. Insufficient permissions
 * or a server error are logged and reported to the presenter as a request error, and outages are
 * turned into an HTTP failure.
 */
package com.lorvirio.alarmmobile.android.tv.web.listener

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.request.GetOpenEyeStreamPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.android.tv.presenter.OpenEyeVideoPresenter
import com.lorvirio.alarmmobile.core.util.BaseLogger

class GetOpenEyeStreamPropertiesRequestListener(
    request: GetOpenEyeStreamPropertiesRequest,
    private val presenter: OpenEyeVideoPresenter
) : BaseTvTokenRequestListener<GetOpenEyeStreamPropertiesResponse>(request) {

    override fun notifyOutageReported(outageMessage: String) {
        // The outage message is wrapped in a Throwable and sent down the failed-request path
        // instead of going to the presenter directly.
        notifyHttpRequestFailed(Throwable(outageMessage))
    }

    override fun notifyHttpRequestComplete(response: GetOpenEyeStreamPropertiesResponse) {
        // Status values outside 0 to 3 match no branch, so the presenter is told nothing for them.
        when (response.tokenStatus) {
            // valid
            0 -> {
                notifyTokenValid(response)
            }
            // expired
            1 -> {
                super.notifyHttpRequestComplete(response)
            }
            // insufficient permissions
            2 -> {
                BaseLogger.e("Insufficient permissions for GetOpenEyeStreamPropertiesRequest")
                notifyError()
            }
            // server error
            3 -> {
                BaseLogger.e("Server error for GetOpenEyeStreamPropertiesRequest")
                notifyError()
            }
        }
    }

    override fun notifyTokenValid(response: GetOpenEyeStreamPropertiesResponse) {
        presenter.startStreamFromOpenEyeStreamPropertiesResponse(response)
    }

    override fun notifyTokenExpired() {
    }

    override fun notifyError() {
        presenter.onRequestError()
    }

    override fun doRequestFinished() {
    }
}

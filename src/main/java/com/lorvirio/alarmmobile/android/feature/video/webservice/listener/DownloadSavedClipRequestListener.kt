/*
 * Passes a finished saved-clip download on to the model layer. On completion it hands the response
 * to the delegate's model listeners, together with a bundle that names the request class.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DownloadSavedClipRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseTokenRequestListener

class DownloadSavedClipRequestListener(
    private val modelRequestListenerDelegate: ModelRequestListenerDelegate,
    request: DownloadSavedClipRequest
) : BaseTokenRequestListener<DownloadSavedClipResponse>(modelRequestListenerDelegate, request) {

    override fun notifyHttpRequestComplete(downloadSavedClipResponse: DownloadSavedClipResponse) {
        // The REQUEST_CLASS entry holds the request's canonical class name, so receivers can tell
        // which request produced the response.
        val bundle = Bundle().apply {
            putString(
                "REQUEST_CLASS",
                DownloadSavedClipRequest::class.java.canonicalName
            )
        }

        modelRequestListenerDelegate.notifyModelDelegates(downloadSavedClipResponse, bundle)
    }

    /**
     * A valid token sends no notification; only completion forwards the response.
     */
    override fun notifyTokenValid(response: DownloadSavedClipResponse) {}
}

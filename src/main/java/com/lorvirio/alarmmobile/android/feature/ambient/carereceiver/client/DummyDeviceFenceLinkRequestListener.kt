/*
 * Listens for SetAmbientCareReceiverDeviceFenceLinksRequest results and only logs them at verbose
 * level. Completion and a reported outage each write a fixed message, and neither passes the
 * response or the outage message on to anything else.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.SetAmbientCareReceiverDeviceFenceLinksResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

internal class DummyDeviceFenceLinkRequestListener(
    request: BaseTokenRequest<SetAmbientCareReceiverDeviceFenceLinksResponse>,
    modelRequestListenerDelegate: ModelRequestListenerDelegate,
    extraData: Bundle
) : BaseModelRequestListener<SetAmbientCareReceiverDeviceFenceLinksResponse>(
    request, modelRequestListenerDelegate, extraData
){
    /**
     * The response is never read, so a null response logs the same text as a filled one.
     */
    override fun notifyHttpRequestComplete(response: SetAmbientCareReceiverDeviceFenceLinksResponse?) {
        BaseLogger.v("SetAmbientCareReceiverDeviceFenceLinksRequest complete.")
    }

    /**
     * The message parameter is not part of the logged text.
     */
    override fun notifyOutageReported(message: String?) {
        BaseLogger.v("SetAmbientCareReceiverDeviceFenceLinksRequest  failed - off-site reported an outage:")
    }
}

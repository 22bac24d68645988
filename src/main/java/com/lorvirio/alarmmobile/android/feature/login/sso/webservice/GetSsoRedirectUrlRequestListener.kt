/*
 * Relays the redirect-URL request outcome to the flow manager on the main thread: a parsed
 * response goes to onLoginWithSsoResponse, while failures and reported outages both go to
 * onLoginWithSsoResponseFailed.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.webservice

import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.login.sso.SsoFlowManager
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

class GetSsoRedirectUrlRequestListener(private val flowManager: SsoFlowManager?) :
    RequestListener<GetSsoRedirectUrlResponse> {

    /**
     * Bound to the main looper so callbacks arriving on any thread run on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    override fun notifyHttpRequestComplete(result: GetSsoRedirectUrlResponse) {
        uiHandler.post { flowManager?.onLoginWithSsoResponse(result) }
    }

    override fun notifyHttpRequestFailed(failure: Throwable) {
        uiHandler.post { flowManager?.onLoginWithSsoResponseFailed() }
    }

    override fun notifyOutageReported(maintenanceSubtitle: String?) {
        uiHandler.post { flowManager?.onLoginWithSsoResponseFailed() }
    }
}

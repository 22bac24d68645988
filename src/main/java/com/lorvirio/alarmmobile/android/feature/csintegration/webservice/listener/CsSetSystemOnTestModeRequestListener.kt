/*
 * When notifyTokenValid fires for a set-test-mode reply, this listener copies the reply's
 * onTestUntil into the cached GetCsAccountTestModeOptionsResponse. The base listener handling runs
 * afterwards, so code reading that cache sees the new test state without another options request.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice.listener

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsResponse
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestResponse
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class CsSetSystemOnTestModeRequestListener(request: SetSystemOnTestRequest,
                                           modelRequestListenerDelegate: ModelRequestListenerDelegate)
    : BaseModelRequestListener<SetSystemOnTestResponse>(request, modelRequestListenerDelegate) {


    override fun notifyTokenValid(response: SetSystemOnTestResponse) {

        // The cache update runs before super.notifyTokenValid, so it is already in place when the
        // base handling runs.
        updateGetCachedResponse(response)

        super.notifyTokenValid(response)
    }

    private fun updateGetCachedResponse(response: SetSystemOnTestResponse) {

        val appInstance = AppInstanceHolder().appInstance
        val cachedResponse = appInstance.getCachedResponse(GetCsAccountTestModeOptionsResponse::class.java)

        cachedResponse?.onTestUntil = response.onTestUntil
        // onTest is inferred from the string: an empty onTestUntil means off and any text means
        // on. If no options response is cached, both assignments are skipped.
        cachedResponse?.onTest = response.onTestUntil.isNotEmpty()

    }

}

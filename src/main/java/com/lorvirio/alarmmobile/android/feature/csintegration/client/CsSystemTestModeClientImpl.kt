/*
 * Client for CS test mode. It fetches an account's test mode options and switches a system into or
 * out of test mode by queueing the matching request through the inherited base client.
 * isUpdateRelevant accepts only the canonical class names of those two request types.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCsAccountTestModeOptionsRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.SetSystemOnTestRequest
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.listener.CsSetSystemOnTestModeRequestListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CsSystemTestModeClientImpl (
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?
) : AlarmClientImpl(alarmApplication, requestProcessor, listener), CsSystemTestModeClient {

    /**
     * A null tag or any other name falls to the else branch and returns false.
     */
    override fun isUpdateRelevant(updateTag: String?): Boolean {
        return when (updateTag) {
            GetCsAccountTestModeOptionsRequest::class.java.canonicalName -> true
            SetSystemOnTestRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    override fun doGetCSAccountTestModeOptionsRequest(accountId: Int) {
        val request = GetCsAccountTestModeOptionsRequest(accountId)
        queueBaseModelRequest(request)
    }

    /**
     * An override cannot repeat a default, so calls that omit the timer still pass 0, the default
     * inherited from the interface.
     */
    override fun doSetSystemOnTestRequest(systemId: Int, onTestMode: Boolean, defaultedTestModeTimerValue: Int) {
        val request = SetSystemOnTestRequest(systemId, onTestMode, defaultedTestModeTimerValue)
        queueBaseModelRequest(request, CsSetSystemOnTestModeRequestListener(request, mAppNetworkInterface))
    }
}

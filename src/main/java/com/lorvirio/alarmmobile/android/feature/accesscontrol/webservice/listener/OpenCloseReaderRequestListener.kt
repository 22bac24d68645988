/*
 * Turns a valid-token open/close reader response into reader polling. The validated reader ids,
 * the requested state, the inherited customerId and the caller tag go to the polling manager. The
 * base listener drives the callbacks, and request completion needs no extra work here.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener

import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseReaderResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

internal open class OpenCloseReaderRequestListener(
    request: BaseTokenRequest<OpenCloseReaderResponse>,
    modelRequestListenerDelegate: ModelRequestListenerDelegate,
    private val desiredState: Int,
    private val comingFrom: String,
    private val alarmUberPollingManager: AlarmUberPollingManager = AlarmUberPollingManager()
) : BaseModelRequestListener<OpenCloseReaderResponse>(request, modelRequestListenerDelegate) {

    override fun notifyTokenValid(response: OpenCloseReaderResponse) {
        // Polling starts only when the server validated at least one reader; an empty list leaves
        // the manager untouched.
        if (response.validatedReaderIds.isNotEmpty()) {
            alarmUberPollingManager.startPollingReaders(
                response.validatedReaderIds,
                desiredState,
                customerId,
                comingFrom
            )
        }
    }

    override fun doRequestFinished() {
        // Intentionally does nothing
    }
}

/*
 * Starts result polling once a buzz-open request has succeeded. The reader ids and origin string
 * are passed to a new AlarmUberPollingManager, together with the inherited customerId. The request
 * itself only submits the command; this listener follows up on it.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.listener

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenIntercomDevicesRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.BuzzOpenIntercomDevicesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * intercomReaderIds and comingFrom are kept only so they can be passed on to polling. Nothing from
 * the response body is used.
 */
class BuzzOpenIntercomDevicesRequestListener(request: BuzzOpenIntercomDevicesRequest, modelRequestListenerDelegate: ModelRequestListenerDelegate, private val intercomReaderIds: List<Int>, private val comingFrom: String) : BaseModelRequestListener<BuzzOpenIntercomDevicesResponse>(request, modelRequestListenerDelegate) {

    /**
     * When we have a valid token response, start polling for the
     * BuzzOpenIntercomDevices result.
     *
     * @param response BuzzOpenIntercomDevices Response Object
     */
    override fun notifyTokenValid(response: BuzzOpenIntercomDevicesResponse) {
        AlarmUberPollingManager().startPollingBuzzOpenIntercomDevices(intercomReaderIds, customerId, comingFrom)
    }
}

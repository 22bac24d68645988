/*
 * Handles the response to a ButterflyMX buzz-open request. On a valid token, it starts buzz-open
 * polling for the stored device id, passing the customer id and the origin label along. The finish
 * hook does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

class ButterflyMXBuzzOpenRequestListener(request: BuzzOpenButterflyMXReaderRequest,
                                         modelRequestListenerDelegate: ModelRequestListenerDelegate,
                                         private var deviceId: Int,
                                         private var comingFrom: String?
) : BaseModelRequestListener<BuzzOpenReaderResponse>(request, modelRequestListenerDelegate) {

    /**
     * Creates a fresh AlarmUberPollingManager for each response instead of keeping one.
     */
    override fun notifyTokenValid(response: BuzzOpenReaderResponse) {

        // Start Polling
        AlarmUberPollingManager()
            .startPollingButterflyMXBuzzOpenReaders(deviceId, customerId, comingFrom)
    }

    /**
     * Left empty, so all response work happens in notifyTokenValid.
     */
    override fun doRequestFinished() {}

}

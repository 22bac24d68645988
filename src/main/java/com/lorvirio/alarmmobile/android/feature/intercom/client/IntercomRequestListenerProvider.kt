/*
 * Supplies the ButterflyMX buzz-open listener as an interface default method, so an empty
 * implementation uses it as is and another can override it.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.ButterflyMXBuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

interface IntercomRequestListenerProvider {
    /**
     * Get the [ButterflyMXBuzzOpenRequestListener].
     */
    fun getButterflyMXBuzzOpenRequestListener(
        request: BuzzOpenButterflyMXReaderRequest,
        appNetworkInterface: AppNetworkInterface,
        readerId: Int,
        analyticsLocation: String?
    ): ButterflyMXBuzzOpenRequestListener {
        // The network interface serves as the listener delegate, readerId becomes deviceId and the
        // nullable analyticsLocation becomes comingFrom.
        return ButterflyMXBuzzOpenRequestListener(
            request = request,
            modelRequestListenerDelegate = appNetworkInterface,
            deviceId = readerId,
            comingFrom = analyticsLocation
        )
    }
}

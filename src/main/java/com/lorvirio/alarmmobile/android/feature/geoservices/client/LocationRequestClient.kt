package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * This client is /specifically/ used for ONLY LocationRequestPresenter purposes,
 * and is intended to ONLY make the request necessary to determine which of the
 * geo methodologies will be used (if any).
 */
interface LocationRequestClient : AlarmClient {

    /**
     * The only request this client makes. Its response decides which geo methodology, if any, is
     * used.
     */
    fun sendGetGeoServicesFeaturesRequest(customerId: Int)

}

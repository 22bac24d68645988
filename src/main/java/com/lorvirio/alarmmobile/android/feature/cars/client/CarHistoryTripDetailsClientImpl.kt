/*
 * Fetches a single trip's route by wrapping the car and trip ids in a GetTripRouteRequest and
 * handing it to the base client's queueBaseModelRequest helper. It reports only that request type
 * as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetTripRouteRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CarHistoryTripDetailsClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), CarHistoryTripDetailsClient {

    /**
     * True only for GetTripRouteRequest's canonical name; null and every other request class give
     * false.
     */
    override fun isUpdateRelevant(nameOfClass: String?): Boolean {
        return nameOfClass == GetTripRouteRequest::class.java.canonicalName
    }

    override fun doGetTripRouteRequest(carId: Int, tripId: Long) {
        queueBaseModelRequest(GetTripRouteRequest(carId, tripId))
    }

}

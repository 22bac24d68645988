/*
 * Declares the client contract for requesting the route of one trip of a car.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarHistoryTripDetailsClient : AlarmClient {
    fun doGetTripRouteRequest(carId: Int, tripId: Long)
}

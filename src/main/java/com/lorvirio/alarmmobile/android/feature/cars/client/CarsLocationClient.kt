/*
 * Declares the client contract for requesting a car's location with a trigger id.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarsLocationClient : AlarmClient {
    fun doLocateCarRequest(carId: Int, triggerId: Int)
}

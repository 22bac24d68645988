/*
 * Declares the contract for loading a paged car list and for loading a car's trips up to a maximum
 * count.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import android.os.Bundle
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CarsClient : AlarmClient {
    fun doGetCarsListRequest(refresh: Boolean, page: Int, extraData: Bundle, showLoading: Boolean)
    fun doGetAllTripsRequest(carId: Int, maxEvents: Int)
}

/*
 * Builds GetCarsListRequest and GetAllTripsRequest instances, passing each argument through
 * unchanged, so CarsClientImpl can take request construction from a replaceable object.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetAllTripsRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest

class CarsRequestFactory() {
    fun createGetCarsListRequest(refresh: Boolean, page: Int, showLoading: Boolean) = GetCarsListRequest(refresh, page, showLoading)
    fun createGetAllTripsRequest(carId: Int, maxEvents: Int) = GetAllTripsRequest(carId, maxEvents)
}

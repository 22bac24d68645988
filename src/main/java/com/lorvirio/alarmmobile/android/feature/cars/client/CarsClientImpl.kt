/*
 * Loads the car list and a car's trips. Each call builds its request through a CarsRequestFactory
 * and passes it to the base client's queueBaseModelRequest, while isUpdateRelevant claims both
 * request types.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetAllTripsRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * requestFactory defaults to a fresh CarsRequestFactory, and the constructor lets a caller supply
 * a different factory to control how requests are built.
 */
class CarsClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener, private var requestFactory: CarsRequestFactory = CarsRequestFactory()) : AlarmClientImpl(application, requestProcessor, listener), CarsClient {

    /**
     * Accepts exactly two canonical names, GetCarsListRequest and GetAllTripsRequest; null matches
     * neither.
     */
    override fun isUpdateRelevant(requestClass: String?): Boolean {
        return requestClass == GetCarsListRequest::class.java.canonicalName || requestClass == GetAllTripsRequest::class.java.canonicalName
    }

    override fun doGetCarsListRequest(refresh: Boolean, page: Int, extraData: Bundle, showLoading: Boolean) {
        // extraData is passed to queueBaseModelRequest alongside the request, not into it;
        // refresh, page and showLoading go into the request itself.
        queueBaseModelRequest(requestFactory.createGetCarsListRequest(refresh, page, showLoading), extraData)
    }

    override fun doGetAllTripsRequest(carId: Int, maxEvents: Int) {
        queueBaseModelRequest(requestFactory.createGetAllTripsRequest(carId, maxEvents))
    }
}

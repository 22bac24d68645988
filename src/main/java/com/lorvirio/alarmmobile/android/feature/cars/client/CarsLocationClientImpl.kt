/*
 * Asks the server to locate a car by queuing a LocateCarRequest through queueBaseModelRequest. It
 * treats finished car-list requests as relevant too, alongside its own locate request.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.LocateCarRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CarsLocationClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), CarsLocationClient {

    /**
     * The in check compares by equals against both canonical names, so null or any other name
     * returns false.
     */
    override fun isUpdateRelevant(nameOfClass: String?) = nameOfClass in listOf(
            GetCarsListRequest::class.java.canonicalName,
            LocateCarRequest::class.java.canonicalName)

    override fun doLocateCarRequest(carId: Int, triggerId: Int) {
        queueBaseModelRequest(LocateCarRequest(carId, triggerId))
    }

}

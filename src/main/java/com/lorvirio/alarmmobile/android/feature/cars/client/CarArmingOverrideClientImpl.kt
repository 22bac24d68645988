/*
 * Sends a car arming override to the server by building a SetCarArmingOverrideRequest, attaching a
 * BaseModelRequestListener to it and queuing it on the shared request processor. It also tells the
 * base client which finished request type belongs to it.
 */
package com.lorvirio.alarmmobile.android.feature.cars.client

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.SetCarArmingOverrideRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class CarArmingOverrideClientImpl(application: AlarmApplication, requestProcessor: IRequestProcessor, listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), CarArmingOverrideClient {

    /**
     * Returns true only for SetCarArmingOverrideRequest's canonical name; null or any other class
     * name gives false.
     */
    override fun isUpdateRelevant(nameOfClass: String?): Boolean {
        return nameOfClass == SetCarArmingOverrideRequest::class.java.canonicalName
    }

    override fun updateCarArmedDisarmedState(carId: Int, armedState: Int, overrideType: Int) {
        mRequestProcessor.queueRequest(SetCarArmingOverrideRequest(carId, armedState, overrideType).apply {
            // Inside apply, this is the new request, so the listener is bound to that same request
            // before queueRequest runs, rather than going through queueBaseModelRequest like the
            // sibling clients.
            listener = BaseModelRequestListener(this, mAppNetworkInterface)
        })
    }
}

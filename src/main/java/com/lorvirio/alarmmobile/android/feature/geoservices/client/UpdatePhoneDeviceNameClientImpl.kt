/*
 * A small client that queues only the phone device name update through the base AlarmClientImpl
 * queue and accepts updates only for that request class.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.UpdatePhoneDeviceNameRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class UpdatePhoneDeviceNameClientImpl constructor(
        application: AlarmApplication?,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener?)
: AlarmClientImpl(application, requestProcessor, listener),
  UpdatePhoneDeviceNameClient {

    /**
     * Only an exact canonical-name match counts; null or any other class is ignored.
     */
    override fun isUpdateRelevant(className: String?) =
            className == UpdatePhoneDeviceNameRequest::class.java.canonicalName

    override fun doUpdatePhoneDeviceNameRequest(customerId: Int, newDeviceName: String) {
        // The third argument is always true here, whereas LocationClientImpl lets callers choose
        // it as isPanicFlow.
        queueBaseModelRequest(UpdatePhoneDeviceNameRequest(customerId, newDeviceName, true))
    }

}

/*
 * Sends device location updates. Each AlarmModeLocationEvent is wrapped together with the selected
 * customer id into a request, which is queued through the request handling shared from
 * AlarmClientImpl.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeLocationEvent
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.request.AlarmModeUpdateDeviceLocationRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AlarmModeDeviceLocationClientImpl(
        private val application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener?
) : AlarmClientImpl(application, requestProcessor, listener), AlarmModeDeviceLocationClient {

    /**
     * Only updates for AlarmModeUpdateDeviceLocationRequest count as relevant, compared by
     * canonical class name, so a null identifier never matches.
     */
    override fun isUpdateRelevant(requestIdentifier: String?): Boolean =
            requestIdentifier == AlarmModeUpdateDeviceLocationRequest::class.java.canonicalName

    /**
     * Returns nothing to the caller. The customer id is read from mAppNetworkInterface at the
     * moment of the call, not when the client is created.
     */
    override fun updateDeviceLocation(event: AlarmModeLocationEvent) {
        queueBaseModelRequest(
                AlarmModeUpdateDeviceLocationRequest(
                        mAppNetworkInterface.selectedCustomerId,
                        event
                )
        )
    }

}

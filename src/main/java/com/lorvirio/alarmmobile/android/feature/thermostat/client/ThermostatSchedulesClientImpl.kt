/*
 * Adds to the thermostat client a call that sends heat and cool setpoint presets, and narrows
 * which finished requests it reacts to. The preset request is built straight from the call's
 * arguments, not through a ThermostatRequestBuilder, and gets a BaseModelRequestListener before it
 * is queued.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.client

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.HeatAndCoolPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatSetpointPresetsRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class ThermostatSchedulesClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    shouldReceiveDashboardUpdates: Boolean
) : ThermostatClientImpl(application, requestProcessor, listener, shouldReceiveDashboardUpdates),
    ThermostatSchedulesClient {

    /**
     * Only list and preset requests count here. Mode, fan and dashboard requests, which the parent
     * accepts, return false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean {
        return  requestClassName == ThermostatsListRequest::class.java.canonicalName ||
            requestClassName == SetThermostatSetpointPresetsRequest::class.java.canonicalName
    }

    override fun setThermostatSetpointPresetsRequest(
        customerId: Int,
        thermostatDeviceId : Int,
        systemId: Int,
        heatAndCool: HeatAndCoolPresetCollection,
        tempSensorIds: String)
    {
        // If either preset is null the method returns without logging, and nothing is queued.
        val coolPreset = heatAndCool.coolPreset ?: return
        val heatPreset = heatAndCool.heatPreset ?: return
        val setThermostatSetpointPresetsRequest = SetThermostatSetpointPresetsRequest(
            customerId,
            thermostatDeviceId,
            systemId,
            heatPreset,
            coolPreset,
            tempSensorIds)

        // The listener is set before queueing, so it is already in place when the processor
        // handles the request.
        setThermostatSetpointPresetsRequest.listener = BaseModelRequestListener(
            setThermostatSetpointPresetsRequest,
            mAppNetworkInterface)
        mRequestProcessor.queueRequest(setThermostatSetpointPresetsRequest)
    }
}

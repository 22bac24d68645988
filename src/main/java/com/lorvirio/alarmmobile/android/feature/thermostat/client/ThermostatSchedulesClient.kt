package com.lorvirio.alarmmobile.android.feature.thermostat.client

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.HeatAndCoolPresetCollection

/**
 * Adds setpoint preset updates. Customer and device ids are passed per call instead of coming from
 * a request builder.
 */
interface ThermostatSchedulesClient: ThermostatClient {
    /**
     * Sends a setThermostatSetpointPresetsRequest to the server.
     * @param heatAndCool the heat and cool setpoint presets.
     * @param tempSensorIds A list of the Temperature Sensors used to evaluate the presets.
     */
    fun setThermostatSetpointPresetsRequest(
        customerId: Int,
        thermostatDeviceId : Int,
        systemId: Int,
        heatAndCool: HeatAndCoolPresetCollection,
        tempSensorIds: String)
}

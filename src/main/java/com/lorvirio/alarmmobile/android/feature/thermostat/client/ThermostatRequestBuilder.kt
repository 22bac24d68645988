package com.lorvirio.alarmmobile.android.feature.thermostat.client

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatFanModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request

/**
 * Builds thermostat requests for the device in thermostatDeviceId.
 */
interface ThermostatRequestBuilder {

    /**
     * Also handed to the mode request listener, so it must match the device the built requests
     * target.
     */
    val thermostatDeviceId: Int
    /**
     * Builds a Request to set the heat or cool mode for the thermostat
     */
    fun buildSetThermostatModeRequest(
        temperatureMode: Int,
        programMode: Int,
        desiredTemperature: Double,
        desiredTemperatureLow: Double,
        presetsEnabled: Boolean
    ): SetThermostatModeRequest

    /**
     * Builds a Request to set the fan status for the given Thermostat.
     */
    fun buildSetThermostatFanModeRequest(
        fanMode: Int,
        fanSetting: Int
    ): SetThermostatFanModeRequest

    /**
     * Builds a Request to get the latest status of the given Thermostat.
     */
    fun buildGetLatestThermostatStatusV2Request(): GetLatestDeviceStatusV2Request

    /**
     * creates a list request.
     */
    fun buildThermostatsListRequest(
        hasV2IsPrimaryMetaData: Boolean,
        hasV2PrivacyCapableMetaData: Boolean
    ): ThermostatsListRequest
}

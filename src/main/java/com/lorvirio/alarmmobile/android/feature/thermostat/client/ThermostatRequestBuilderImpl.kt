/*
 * Builds thermostat web requests that carry the customerId and thermostatDeviceId given at
 * construction, so one instance serves a single customer and device.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.client

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatFanModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request

/**
 * thermostatDeviceId defaults to 0 when only a customer id is given, and the mode, fan and status
 * requests then carry 0.
 */
class ThermostatRequestBuilderImpl(
    val customerId: Int,
    override val thermostatDeviceId: Int = 0
) : ThermostatRequestBuilder {

    /**
     * The temperatures keep their order: ThermostatClientImpl passes the mode-dependent primary
     * setpoint as desiredTemperature and the heat setpoint as desiredTemperatureLow.
     */
    override fun buildSetThermostatModeRequest(
        temperatureMode: Int,
        programMode: Int,
        desiredTemperature: Double,
        desiredTemperatureLow: Double,
        presetsEnabled: Boolean
    ): SetThermostatModeRequest = SetThermostatModeRequest(
        customerId,
        thermostatDeviceId,
        temperatureMode,
        programMode,
        desiredTemperature,
        desiredTemperatureLow,
        presetsEnabled
    )

    override fun buildSetThermostatFanModeRequest(
        fanMode: Int,
        fanSetting: Int
    ): SetThermostatFanModeRequest = SetThermostatFanModeRequest(
        customerId,
        thermostatDeviceId,
        fanMode,
        fanSetting
    )

    /**
     * Asks for the status of this one device only, given as a single-element list.
     */
    override fun buildGetLatestThermostatStatusV2Request(): GetLatestDeviceStatusV2Request =
        GetLatestDeviceStatusV2Request(
            customerId,
            // thermostat device type id
            20,
            arrayListOf(thermostatDeviceId)
        )

    /**
     * Keyed by customer only; thermostatDeviceId is not part of a list request.
     */
    override fun buildThermostatsListRequest(
        hasV2IsPrimaryMetaData: Boolean,
        hasV2PrivacyCapableMetaData: Boolean
    ): ThermostatsListRequest = ThermostatsListRequest(
        customerId,
        hasV2IsPrimaryMetaData,
        hasV2PrivacyCapableMetaData
    )
}

package com.lorvirio.alarmmobile.android.feature.thermostat.client

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatFanModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * Thermostat requests sent through an AlarmClient. Each call builds or takes a request, attaches a
 * listener and queues it on the request processor.
 */
interface ThermostatClient: AlarmClient {
    /**
     * Queues an already built mode request. thermostatDeviceId and desiredState go to the
     * listener; analyticsLocation goes to both the feature event and the listener.
     */
    fun setThermostatModeRequest(
        request: SetThermostatModeRequest,
        desiredState: ThermostatStateItem,
        thermostatDeviceId: Int,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        analyticsLocation: String
    )
    /**
     * Builds the mode request from desiredState. isHeatMode decides whether only the heat setpoint
     * or also the cool setpoint is required. Nothing is sent when the temperature mode, the
     * programming mode or a required setpoint is null.
     */
    fun setThermostatModeRequest(
        requestBuilder: ThermostatRequestBuilder,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        isHeatMode: Boolean,
        desiredState: ThermostatStateItem,
        arePresetsOn: Boolean
    )

    /**
     * Sends a request for a list of thermostats. BaseModelRequestListener will parse the
     * results and store them.
     */
    fun getThermostatListRequest(
        msaManaager: IMultiSystemAccessManager,
        requestBuilder: ThermostatRequestBuilder,
        extraData: Bundle?,
        hasV2IsPrimaryMetaData: Boolean,
        hasV2PrivacyCapableMetaData: Boolean
    )

    /**
     * Creates a request to set the fan mode.
     * @param fanMode an int representing the wanted fan mode.
     * @param requestListenerBuilder the requestListenerBuilder for the request.
     * @param analyticsLocation the location where this request will be made for AEF logging.
     */
    fun setThermostatFanModeRequest(
        request: SetThermostatFanModeRequest,
        fanMode: Int,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        analyticsLocation: AnalyticsLocation
    )

    /**
     * sends a request to update the data for the current thermostat device status.
     * It will also update the subscribers with the latest values.
     * @param requestBuilder the requestBuilder used to generate a GetLatestDeviceStatusV2
     * @param requestListenerBuilder the requestListenerBuilder used to generate a GetLatestDeviceStatusV2 at the thermostat DeviceStatus in the Uberpolling logic.
     * @param msaManager the multi system access manager passed to the request listener.
     */
    fun getLatestThermostatStatus(
        requestBuilder: ThermostatRequestBuilder,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        msaManager: IMultiSystemAccessManager
    )
}

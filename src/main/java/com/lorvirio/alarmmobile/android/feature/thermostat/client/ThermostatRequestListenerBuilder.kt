/*
 * Declares factories for the listeners that ThermostatClientImpl attaches to mode and
 * device-status requests. The client takes an instance on each call instead of building listeners
 * itself, so a caller decides which implementation produces them.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.client

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.SetThermostatModeRequestListener
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.devicestatus.webservice.listener.GetLatestDeviceStatusV2RequestListener
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusV2Request
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * comingFrom is passed on to the listener. ThermostatClientImpl supplies an analytics location
 * name for mode requests and the thermostat feature name for status requests.
 */
interface ThermostatRequestListenerBuilder {
    /**
     * Builds a request listener for a GetLatestDeviceStatusV2Request
     */
    fun buildGetLatestDeviceStatusV2RequestListener(
        request: GetLatestDeviceStatusV2Request,
        appNetworkInterface: AppNetworkInterface,
        msaManager: IMultiSystemAccessManager,
        comingFrom: String
    ): GetLatestDeviceStatusV2RequestListener

    /**
     * Builds a request listener for a SetThermostatModeRequest
     */
    fun buildSetThermostatModeRequestListener(
        request: SetThermostatModeRequest,
        modelRequestListenerDelegate: ModelRequestListenerDelegate,
        thermostatDeviceId: Int,
        desiredState: ThermostatStateItem,
        comingFrom: String
    ): SetThermostatModeRequestListener
}

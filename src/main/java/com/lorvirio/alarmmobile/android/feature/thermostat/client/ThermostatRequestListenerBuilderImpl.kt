/*
 * Default listener factory: each method constructs the matching listener from its arguments,
 * passed on unchanged and in the same order, and keeps no state between calls.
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

class ThermostatRequestListenerBuilderImpl: ThermostatRequestListenerBuilder {
    /**
     * ThermostatClientImpl calls this from inside apply, with the request the listener will be
     * attached to and its AppNetworkInterface as the delegate. The device id and desiredState are
     * carried into the listener along with the analytics location.
     */
    override fun buildSetThermostatModeRequestListener(
        request: SetThermostatModeRequest,
        modelRequestListenerDelegate: ModelRequestListenerDelegate,
        thermostatDeviceId: Int,
        desiredState: ThermostatStateItem,
        comingFrom: String
    ): SetThermostatModeRequestListener = SetThermostatModeRequestListener(
        request,
        modelRequestListenerDelegate,
        thermostatDeviceId,
        desiredState,
        comingFrom
    )

    /**
     * Builds a request listener for a GetLatestDeviceStatusV2Request
     */
    override fun buildGetLatestDeviceStatusV2RequestListener(
        request: GetLatestDeviceStatusV2Request,
        appNetworkInterface: AppNetworkInterface,
        msaManager: IMultiSystemAccessManager,
        comingFrom: String
    ): GetLatestDeviceStatusV2RequestListener = GetLatestDeviceStatusV2RequestListener(
        request,
        appNetworkInterface,
        msaManager,
        comingFrom
    )
}

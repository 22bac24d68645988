/*
 * Handles the reply to a set-thermostat-mode request by starting polling for that thermostat. It
 * passes along the thermostat ID, desired state and origin string supplied when the listener was
 * made, plus the customer ID.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatModeResponse
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

class SetThermostatModeRequestListener(request: SetThermostatModeRequest,
                                       modelRequestListenerDelegate: ModelRequestListenerDelegate,
                                       private val thermostatId: Int,
                                       private val desiredState: ThermostatStateItem,
                                       private val comingFrom: String
                                       ) :
BaseModelRequestListener<SetThermostatModeResponse>(request, modelRequestListenerDelegate) {

    /**
     * Runs once the base reports a valid token. The response body is not read, a new polling
     * manager is created on each call, and customerId comes from the base listener.
     */
    override fun notifyTokenValid(response: SetThermostatModeResponse) {
        AlarmUberPollingManager().startPollingThermostat(thermostatId, desiredState, customerId, comingFrom)
    }

    /**
     * Left empty, so finishing the request triggers no extra work here.
     */
    override fun doRequestFinished() {}
}

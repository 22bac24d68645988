/*
 * Supplies the two builders a thermostat client needs: a request builder fixed to one customer and
 * device, and a stateless listener builder.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.client

class ThermostatRequestBuilderDependencyProvider {
    fun provideThermostatRequestBuilder(
        customerId: Int,
        deviceId: Int
    ): ThermostatRequestBuilder {
        return ThermostatRequestBuilderImpl(customerId, deviceId)
    }

    fun provideThermostatRequestListenerBuilder(): ThermostatRequestListenerBuilder {
        return ThermostatRequestListenerBuilderImpl()
    }
}

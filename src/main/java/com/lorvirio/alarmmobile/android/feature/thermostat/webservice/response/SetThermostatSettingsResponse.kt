package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

/**
 * This class is a response from calling the **SetThermostatSettings** web service.
 */
class SetThermostatSettingsResponse : BaseThermostatResponse()

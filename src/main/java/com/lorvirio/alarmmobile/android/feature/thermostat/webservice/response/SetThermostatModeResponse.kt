package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

/**
 * This class is a response from calling the **SetThermostatMode** web service.
 *
 */

class SetThermostatModeResponse : BaseSetThermostatResponse()

package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

/**
 * Base of the responses to the thermostat Set* commands (mode, fan mode); they carry the thermostat
 * fields of [BaseThermostatResponse] only.
 */
open class BaseSetThermostatResponse : BaseThermostatResponse()

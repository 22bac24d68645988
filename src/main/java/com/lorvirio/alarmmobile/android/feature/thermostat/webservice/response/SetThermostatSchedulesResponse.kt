package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

/**
 * This class is a response from calling the **SetThermostatSchedules** web service.
 */
class SetThermostatSchedulesResponse : BaseThermostatResponse() {

    /**
     * Read from the "he" attribute of the response root; false when it is missing.
     */
    var isHasError: Boolean = false
}

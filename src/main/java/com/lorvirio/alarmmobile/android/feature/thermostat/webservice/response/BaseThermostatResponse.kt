/*
 * Holds the DeviceId and ValidThermostat fields that Moshi maps from thermostat replies; they
 * start at 0 and false.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json

open class BaseThermostatResponse : BaseResponse() {

    @Json(name = "DeviceId")
    open var deviceId: Int = 0

    @Json(name = "ValidThermostat")
    var isValidThermostat: Boolean = false
}

/*
 * Parses the set-thermostat-mode reply by creating an empty response and letting the thermostat
 * base parser fill it from the stmr root element.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatModeResponse

import org.xmlpull.v1.XmlPullParser

class SetThermostatModeResponseParser : BaseThermostatResponseParser<SetThermostatModeResponse>() {

    override fun doParse(parser: XmlPullParser): SetThermostatModeResponse {
        val response = SetThermostatModeResponse()
        parseResponse("stmr", response, parser)
        return response
    }

    companion object
}

/*
 * Turns the SetThermostatFanMode reply into a new SetThermostatFanModeResponse. doParse creates
 * the response, hands it with the root tag to the inherited parseResponse, and returns it. Nothing
 * beyond what the base parser reads is taken from the reply.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatFanModeResponse

import org.xmlpull.v1.XmlPullParser

class SetThermostatFanModeResponseParser : BaseThermostatResponseParser<SetThermostatFanModeResponse>() {
    override fun doParse(parser: XmlPullParser?): SetThermostatFanModeResponse {
        val response = SetThermostatFanModeResponse()
        // "stfmr" is the root element (named like "stmr" of SetThermostatMode).
        parseResponse("stfmr", response, parser)
        return response
    }
}

/*
 * Turns the SetThermostatSettings reply into a new SetThermostatSettingsResponse. doParse creates
 * the response, passes it with the root tag to the inherited parseResponse, and returns it, adding
 * no fields beyond those the base parser reads.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSettingsResponse

import org.xmlpull.v1.XmlPullParser

class SetThermostatSettingsResponseParser : BaseThermostatResponseParser<SetThermostatSettingsResponse>() {
    override fun doParse(parser: XmlPullParser?): SetThermostatSettingsResponse {
        val response = SetThermostatSettingsResponse()
        // "stsetr" is the root element (named like "gtsetr" of GetThermostatSettings).
        parseResponse("stsetr", response, parser)
        return response
    }
}

/*
 * Parses the reply to saving setpoint presets by handing the root tag and a new response to the
 * thermostat base parser.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSetpointPresetsResponse

import org.xmlpull.v1.XmlPullParser

class SetThermostatSetpointPresetsResponseParser : BaseThermostatResponseParser<SetThermostatSetpointPresetsResponse>() {
    override fun doParse(parser: XmlPullParser?): SetThermostatSetpointPresetsResponse {
        val response = SetThermostatSetpointPresetsResponse()
        parseResponse("stspr", response, parser)
        return response
    }

    /**
     * Only delegates to the base, so no attributes beyond the base set are read here.
     */
    override fun parseAttributes(response: SetThermostatSetpointPresetsResponse?, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)
    }
}

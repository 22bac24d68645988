/*
 * Turns the SetThermostatSchedules reply into a SetThermostatSchedulesResponse. doParse creates
 * the response, passes it with its root tag to the inherited parseResponse, and returns it.
 * parseAttributes adds the response's error flag on top of the attributes that the base parser
 * reads.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSchedulesResponse

import org.xmlpull.v1.XmlPullParser

class SetThermostatSchedulesResponseParser : BaseThermostatResponseParser<SetThermostatSchedulesResponse>() {
    override fun doParse(parser: XmlPullParser?): SetThermostatSchedulesResponse {
        val response = SetThermostatSchedulesResponse()
        // "stsr" is the root element (the initials, as "stmr" and "stspr").
        parseResponse("stsr", response, parser)
        return response
    }

    override fun parseAttributes(response: SetThermostatSchedulesResponse, parser: XmlPullParser) {
        // Calling super first keeps everything the base parser reads from the root, and this class
        // then adds only its own field.
        super.parseAttributes(response, parser)

        response.isHasError = getBoolean(parser, "he", false)
    }
}

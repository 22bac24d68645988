/*
 * Parses the reply to a set-temperature-sensors request. doParse creates the response object and
 * runs the base parseResponse with the root tag "sttsr". No thermostat-specific attributes or
 * child nodes are read, so the result holds only what the base parser fills in.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatTemperatureSensorsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SetThermostatTemperatureSensorsResponseParser extends BaseResponseParser<SetThermostatTemperatureSensorsResponse> {

    @Override
    protected SetThermostatTemperatureSensorsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        SetThermostatTemperatureSensorsResponse response = new SetThermostatTemperatureSensorsResponse();

        parseResponse("sttsr", response, parser);

        return response;
    }

    /**
     * Only delegates to the base class, so unlike the settings parser no "vt" or "did" values are
     * read here.
     */
    @Override
    protected void parseAttributes(SetThermostatTemperatureSensorsResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
    }
}

/*
 * Parses the server's reply to a get-thermostat-settings request into a
 * GetThermostatSettingsResponse. doParse creates the response and hands it with the root tag
 * "gtsetr" to the base parseResponse, which calls back into parseAttributes and parseInnerNode.
 * The root attributes "vt" and "did" are read the same way as in BaseThermostatResponseParser,
 * since this class extends BaseResponseParser directly. A "tsi" child node is parsed into the
 * settings item; all other child tags go to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.ThermostatSettingsItemParser;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetThermostatSettingsResponseParser extends BaseResponseParser<GetThermostatSettingsResponse> {

    @Override
    protected GetThermostatSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetThermostatSettingsResponse response = new GetThermostatSettingsResponse();

        parseResponse("gtsetr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(GetThermostatSettingsResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);

        // A missing or non-"true" "vt" gives false; a missing or non-numeric "did" makes
        // Integer.parseInt throw NumberFormatException.
        response.setValidThermostat(Boolean.parseBoolean(parser.getAttributeValue(null, "vt")));
        response.setDeviceId(Integer.parseInt(parser.getAttributeValue(null, "did")));
    }

    @Override
    protected void parseInnerNode(String tag, GetThermostatSettingsResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (tag) {
            // Each "tsi" node gets its own ThermostatSettingsItemParser, and the parsed item is
            // passed to the response setter.
            case "tsi":
                ThermostatSettingsItemParser itemParser = new ThermostatSettingsItemParser();
                response.setThermostatSettingsItem(itemParser.parse(parser));
                break;
            // Tags this parser does not know are left to the base class, so shared child nodes are
            // still handled.
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }
}

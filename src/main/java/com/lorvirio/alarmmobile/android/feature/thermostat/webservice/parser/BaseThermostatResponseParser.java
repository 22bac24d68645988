/*
 * Adds two thermostat attributes to the base response attributes when parsing a thermostat
 * response's root element. It reads "vt" into the valid-thermostat flag and "did" into the device
 * id, after the base parser has read its own attributes.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.BaseThermostatResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseThermostatResponseParser<T extends BaseThermostatResponse> extends BaseResponseParser<T> {

    @Override
    protected void parseAttributes(T response, XmlPullParser parser)
    {
        super.parseAttributes(response, parser);

        // Boolean.parseBoolean yields false for a missing attribute or any value other than "true"
        // in any case.
        response.setValidThermostat(Boolean.parseBoolean(parser.getAttributeValue(null, "vt")));
        // Integer.parseInt throws NumberFormatException if "did" is absent or not a whole number.
        response.setDeviceId(Integer.parseInt(parser.getAttributeValue(null, "did")));
    }
}

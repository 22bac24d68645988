/*
 * Parses a list of dp elements, giving each one to a new SolarDataPointParser and collecting the
 * resulting SolarDataPoint objects in order.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarDataPoint;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SolarDataPointListParser extends ArrayListParser<SolarDataPoint> {

    @Override
    protected SolarDataPoint doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new SolarDataPointParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return "dp";
    }
}

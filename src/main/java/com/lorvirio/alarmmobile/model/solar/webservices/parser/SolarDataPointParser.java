/*
 * Builds one SolarDataPoint from the yv and xv attributes of the current element.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarDataPoint;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SolarDataPointParser extends BaseParser<SolarDataPoint> {
    @Override
    protected SolarDataPoint doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        final SolarDataPoint solarDataPoint = new SolarDataPoint();

        parseAttributes(solarDataPoint, parser);

        return solarDataPoint;
    }

    protected void parseAttributes(SolarDataPoint solarDataPoint, XmlPullParser parser){
        // Both coordinates are kept as strings, empty when absent, so any numeric conversion
        // happens outside this parser.
        solarDataPoint.setYValue(getString(parser, "yv", ""));
        solarDataPoint.setXValue(getString(parser, "xv", ""));
    }
}

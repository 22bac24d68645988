/*
 * Copies the sunrise, sunset, forecast and icon attributes of one weather element into a new
 * SolarWeatherNew, reading attributes only.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarWeatherNew;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SolarWeatherNewParser extends BaseParser<SolarWeatherNew> {
    // sr - sunrise
    // ss - sunset
    // fc - forecast
    //  ic - icon
    @Override
    protected SolarWeatherNew doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        final SolarWeatherNew solarWeatherNew = new SolarWeatherNew();

        parseAttributes(solarWeatherNew, parser);

        return solarWeatherNew;
    }

    protected void parseAttributes(SolarWeatherNew solarWeatherNew, XmlPullParser parser){
        // All four values are stored as strings with an empty fallback, so the times and the icon
        // are left unparsed for later code to interpret.
        solarWeatherNew.setSunrise(getString(parser, "sr", ""));
        solarWeatherNew.setSunset(getString(parser, "ss", ""));
        solarWeatherNew.setForecast(getString(parser, "fc", ""));
        solarWeatherNew.setIcon(getString(parser, "ic", ""));
    }
}

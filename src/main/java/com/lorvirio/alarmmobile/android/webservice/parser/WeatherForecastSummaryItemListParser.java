/*
 * Parses a list of "wfsi" elements into WeatherForecastSummaryItem objects, creating a new
 * WeatherForecastSummaryItemParser for each element. The list handling itself is inherited from
 * ArrayListParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.WeatherForecastSummaryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeatherForecastSummaryItemListParser extends ArrayListParser<WeatherForecastSummaryItem> {

    @Override
    protected WeatherForecastSummaryItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        return new WeatherForecastSummaryItemParser().parse(xpp);
    }

    @Override
    protected String getListElementName() {
        return "wfsi";
    }

}

/*
 * Reads the current element's attributes into a WeatherForecastSummaryItem. Texts default to empty
 * strings and temperatures to 0.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.WeatherForecastSummaryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one day's forecast summary from the attributes of a "wfsi" element.
 */
public class WeatherForecastSummaryItemParser extends BaseParser<WeatherForecastSummaryItem> {

    @Override
    protected WeatherForecastSummaryItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        WeatherForecastSummaryItem item = new WeatherForecastSummaryItem();
        item.setWeatherIcon(getString(parser, "wi", ""));
        item.setWeatherDesc(getString(parser, "wd", ""));
        // The int is narrowed to short, so values outside -32768 to 32767 wrap around: 40000
        // becomes -25536.
        item.setMinTemp((short) getInteger(parser, "mint", 0));
        item.setMaxTemp((short) getInteger(parser, "maxt", 0));
        // The date is kept as the string sent and is not parsed.
        item.setWeatherDate(getString(parser, "dt", ""));
        return item;
    }
}

/*
 * Parses weather forecast summaries rooted at gwfsr. Root attributes give the location code and
 * the temperature unit. The wfsil child becomes the forecast list through
 * WeatherForecastSummaryItemListParser. doParse builds the response and passes it to
 * parseResponse, and other children go to the base class.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetWeatherForecastSummariesResponseParser extends BaseResponseParser<GetWeatherForecastSummariesResponse> {
    @Override
    protected GetWeatherForecastSummariesResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetWeatherForecastSummariesResponse response = new GetWeatherForecastSummariesResponse();
        parseResponse("gwfsr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetWeatherForecastSummariesResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // The location is read from wz and is empty when absent. The unit is an integer code from
        // tu, defaulting to 0, and no conversion happens here.
        response.setZip(getString(parser, "wz", ""));
        response.setTemperatureUnit(getInteger(parser, "tu", 0));
    }

    @Override
    protected void parseInnerNode(String tag, GetWeatherForecastSummariesResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (tag) {
            case "wfsil":
                WeatherForecastSummaryItemListParser weatherForecastSummaryItemListParser = new WeatherForecastSummaryItemListParser();
                response.setForecasts(weatherForecastSummaryItemListParser.parse(parser));
                break;
            default:
                super.parseInnerNode(tag, response, parser);
                break;
        }
    }
}

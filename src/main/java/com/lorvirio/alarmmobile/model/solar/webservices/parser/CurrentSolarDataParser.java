/*
 * Reads the attributes of one current-solar-data element into a new CurrentSolarData without
 * changing the parser position.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.solar.webservices.response.CurrentSolarData;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CurrentSolarDataParser extends BaseParser<CurrentSolarData> {
    //ckwo - Current Kilowatt Output
    //ckwc - Current Kilowatt Consumption
    //srs - solar response status value

    @Override
    protected CurrentSolarData doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        final CurrentSolarData solarData = new CurrentSolarData();

        parseAttributes(solarData, parser);

        return solarData;
    }

    protected void parseAttributes(CurrentSolarData solarData, XmlPullParser parser){
        // Both kilowatt figures are doubles with 0 as the fallback, so callers cannot tell an
        // absent value from a real zero. srs is an integer with the same 0 fallback.
        solarData.setCurrentKwOutput(getDouble(parser, "ckwo", 0D));
        solarData.setCurrentKwConsumption(getDouble(parser, "ckwc", 0D));
        solarData.setSolarResponseStatusValue(getInteger(parser, "srs", 0));
    }
}

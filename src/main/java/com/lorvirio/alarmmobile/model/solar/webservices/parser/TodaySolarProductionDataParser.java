/*
 * Reads one element's attributes into a TodaySolarProductionData: two doubles, an integer status
 * and two unit strings. It reads attributes only and leaves the parser where it was.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;
import com.lorvirio.alarmmobile.model.solar.webservices.response.TodaySolarProductionData;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TodaySolarProductionDataParser extends BaseParser<TodaySolarProductionData> {
    //tp - total production
    //ckwo - current kilowatt output
    //srs - solarResponseStatusValue
    //eu - energyUnit
    //pu - powerUnit

    @Override
    protected TodaySolarProductionData doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        final TodaySolarProductionData solarData = new TodaySolarProductionData();

        parseAttributes(solarData, parser);

        return solarData;
    }

    protected void parseAttributes(TodaySolarProductionData solarData, XmlPullParser parser){
        // The unit strings eu and pu are stored alongside the numbers, so tp and ckwo are kept as
        // given and not converted here. Every attribute falls back to zero or an empty string.
        solarData.setTotalProductionToday(getDouble(parser, "tp", 0D));
        solarData.setCurrentProductionOutput(getDouble(parser, "ckwo", 0D));
        solarData.setSolarResponseStatusValue(getInteger(parser, "srs", 0));
        solarData.setEnergyUnit(getString(parser, "eu", ""));
        solarData.setPowerUnit(getString(parser, "pu", ""));
    }
}

package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one fan mode and its duration from the attributes of an "fm" element.
 */
public class FanModeItemParser extends BaseParser<FanMode> {

    @Override
    protected FanMode doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new FanMode(getInteger(parser, "m", 0), getInteger(parser, "d", 0));
    }
}

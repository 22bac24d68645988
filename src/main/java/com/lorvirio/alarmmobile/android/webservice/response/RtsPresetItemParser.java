package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one remote temperature sensor preset from the attributes of an "rtspi" element: the
 * setpoint type and the selected sensor ids, separated by ";".
 */
public class RtsPresetItemParser extends BaseParser<RtsPresetItem> {

    @Override
    protected RtsPresetItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        RtsPresetItem item = new RtsPresetItem();
        item.setSetpointType(getInteger(parser, "spt", 0));
        item.setSelectedRts(getString(parser, "srts", ""));
        return item;
    }
}

/*
 * Turns the attributes of the current element into a SetpointPresetItem through its constructor,
 * without reading any child elements.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SetpointPresetItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one preset setpoint from the attributes of an "spi" element.
 */
public class SetpointPresetItemParser extends BaseParser<SetpointPresetItem> {

    @Override
    protected SetpointPresetItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A missing "spt" or "sp" gives 0. The setpoint is read as a double and the type as an
        // int.
        return new SetpointPresetItem(getInteger(parser, "spt", 0), getDouble(parser, "sp", 0));
    }
}

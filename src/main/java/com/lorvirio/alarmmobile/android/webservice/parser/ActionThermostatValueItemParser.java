package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ThermostatActionValueItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one thermostat action value from the attributes of a "vi" element: its type, whether it
 * is enabled, and its values separated by ";".
 */
public class ActionThermostatValueItemParser extends BaseParser<ThermostatActionValueItem> {

    @Override
    protected ThermostatActionValueItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ThermostatActionValueItem item = new ThermostatActionValueItem();
        item.setType(getInteger(parser, "t", 0));
        item.setEnabled(getBoolean(parser, "e", false));
        item.setValues(getString(parser, "v", ""));
        return item;
    }
}

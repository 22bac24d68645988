/*
 * Builds the list of ThermostatActionValueItem entries under a thermostat action, one per vi
 * element, each parsed by a new ActionThermostatValueItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ThermostatActionValueItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionThermostatValueItemListParser extends ArrayListParser<ThermostatActionValueItem> {

    @Override
    protected String getListElementName() {
        // The item tag is fixed; ActionThermostatParser uses this parser for its vil child.
        return "vi";
    }

    @Override
    protected ThermostatActionValueItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ActionThermostatValueItemParser().parse(parser);
    }
}

/*
 * Builds a list of ActionThermostat items, each parsed by an ActionThermostatParser that is told
 * the item tag.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionThermostat;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionThermostatListParser extends ArrayListParser<ActionThermostat> {

    /**
     * Item tag, atdi by default; it is passed on to each ActionThermostatParser so that parser
     * knows which start tag carries the thermostat's attributes.
     */
    private final String mListElementName;

    public ActionThermostatListParser() {
        mListElementName = "atdi";
    }

    public ActionThermostatListParser(String tag) {
        mListElementName = tag;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected ActionThermostat doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ActionThermostatParser(mListElementName).parse(parser);
    }
}

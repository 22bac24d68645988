/*
 * Builds a list of ActionSet items from repeated actn elements, each parsed by a new
 * ActionSetParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionSetListParser extends ArrayListParser<ActionSet> {

    @Override
    protected ActionSet doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new ActionSetParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        // Fixed tag; unlike the other list parsers here, there is no constructor to change it.
        return "actn";
    }

}

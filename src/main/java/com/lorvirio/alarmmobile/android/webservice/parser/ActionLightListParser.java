/*
 * Builds a list of ActionLight items from repeated XML elements, handing each element to a fresh
 * ActionLightParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionLightListParser extends ArrayListParser<ActionLight> {

    /**
     * Tag that marks one list item; alidi by default, while the second constructor lets a caller
     * match a different tag.
     */
    private final String mListElementName;

    public ActionLightListParser() {
        mListElementName = "alidi";
    }

    public ActionLightListParser(String tag) {
        mListElementName = tag;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected ActionLight doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser per element keeps no state between items.
        return new ActionLightParser().doParse(parser);
    }
}

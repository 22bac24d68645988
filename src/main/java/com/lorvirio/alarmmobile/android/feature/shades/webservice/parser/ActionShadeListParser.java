/*
 * Parses a list of shade actions, building one ActionShade per matching child through
 * ActionShadeItemParser. The element name it matches is ashdi unless the caller supplies another.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ActionShade;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionShadeListParser extends ArrayListParser<ActionShade> {
    private final String mListElementName;

    public ActionShadeListParser() {
        mListElementName = "ashdi";
    }

    /**
     * Lets callers parse lists whose elements use another tag name.
     */
    public ActionShadeListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected ActionShade doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new item parser is created for each element, and its doParse is called directly, while
        // ShadesListParser goes through parse.
        ActionShadeItemParser actionShadeItemParser = new ActionShadeItemParser();
        return actionShadeItemParser.doParse(parser);
    }
}

/*
 * Parses a list of shade elements into ShadeItems, handing each element to a new ShadeItemParser.
 * The element name it matches is si unless the caller gives another.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShadesListParser extends ArrayListParser<ShadeItem> {
    private final String mListElementName;

    public ShadesListParser() {
        mListElementName = "si";
    }

    public ShadesListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected ShadeItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        ShadeItemParser shadeItemParser = new ShadeItemParser();
        // Goes through the item parser's public parse rather than doParse, so each element passes
        // through the base parser's entry point.
        return shadeItemParser.parse(parser);
    }
}

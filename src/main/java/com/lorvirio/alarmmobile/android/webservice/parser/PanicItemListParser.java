/*
 * Reads a list of PanicItem entries from elements tagged panic, parsing each with a new
 * PanicItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PanicItemListParser extends ArrayListParser<PanicItem> {

    private final String mListElementName;

    public PanicItemListParser() {
        // The tag is set once in the only constructor, so every instance looks for panic elements.
        mListElementName = "panic";
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected PanicItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        PanicItemParser itemParser = new PanicItemParser();
        return itemParser.parse(xpp);
    }
}

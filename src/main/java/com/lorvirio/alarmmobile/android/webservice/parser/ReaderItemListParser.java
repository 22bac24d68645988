/*
 * Reads a list of ReaderItem entries with a new ReaderItemParser for each element. The element tag
 * name is either given to the constructor or left as ri.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReaderItemListParser extends ArrayListParser<ReaderItem> {

    private final String mListElementName;

    public ReaderItemListParser() {
        // Default to ri
        mListElementName = "ri";
    }

    /**
     * The name is stored as given, with no check for null or empty.
     */
    public ReaderItemListParser(String elementName) {
        mListElementName = elementName;
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected ReaderItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {

        // A new parser for each element keeps the parse state of one reader from reaching the
        // next.
        ReaderItemParser parser = new ReaderItemParser();
        return parser.parse(xpp);
    }

}

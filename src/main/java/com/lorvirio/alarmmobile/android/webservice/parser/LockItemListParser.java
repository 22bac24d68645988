/*
 * Reads a list of LockItem objects by pairing an element tag name, given or left at its default,
 * with LockItemParser for each element.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LockItemListParser extends ArrayListParser<LockItem> {

    private final String mListElementName;

    public LockItemListParser() {
        // Default to li
        mListElementName = "li";
    }

    /**
     * Lets callers read lock items under a tag other than li; the name is stored as given, with no
     * check for null or empty.
     */
    public LockItemListParser(String elementName) {
        mListElementName = elementName;
    }

    @Override
    protected LockItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {

        // A new LockItemParser for each element keeps one element's parse from reaching the next.
        LockItemParser parser = new LockItemParser();
        return parser.parse(xpp);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

}

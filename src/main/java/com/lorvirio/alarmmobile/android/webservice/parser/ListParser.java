/*
 * Adapts any BaseParser into an ArrayListParser: the element tag name and the parser for one
 * element are given at construction, so a list of items can be read without a subclass for each
 * item type.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ListParser<T> extends ArrayListParser<T> {

    private final String mElementName;
    private final BaseParser<T> mElementParser;

    /**
     * Both arguments are stored as given, so a null element parser only fails when the first
     * element is parsed.
     */
    public ListParser(String elementName, BaseParser<T> elementParser) {
        mElementName = elementName;
        mElementParser = elementParser;
    }

    @Override
    protected String getListElementName() {
        return mElementName;
    }

    @Override
    protected T doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // The same element parser instance handles every element of the list.
        return mElementParser.parse(xpp);
    }

}

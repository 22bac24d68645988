/*
 * Collects "dlfi" elements into a list of DigitalLockerFieldItem, parsing each one with a new
 * DigitalLockerFieldParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerFieldItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * List Parser for {@link com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerFieldItem}.
 *
 */
public class DigitalLockerFieldsListParser extends ArrayListParser<DigitalLockerFieldItem> {

    @Override
    protected String getListElementName() {
        // This is the name of each item element in the list. It must match the server's tag.
        return "dlfi";
    }

    @Override
    protected DigitalLockerFieldItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {
        // A new DigitalLockerFieldParser is created for every element and reads that element from
        // the shared pull parser.
        return new DigitalLockerFieldParser().parse(xpp);
    }
}

/*
 * Reads a list of CSContact entries. Each c element is one entry, and a fresh CSContactParser
 * parses it.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.businessobject.CSContact;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CSContactListParser extends ArrayListParser<CSContact> {


    @Override
    protected String getListElementName() {
        return "c";
    }

    @Override
    protected CSContact doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        // A new parser for each element carries no state from one contact to the next.
        CSContactParser contactParser = new CSContactParser();
        return contactParser.parse(parser);
    }
}

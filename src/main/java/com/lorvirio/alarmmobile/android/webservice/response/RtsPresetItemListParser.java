/*
 * Parses a list of RtsPresetItem entries from XML by giving the element name "rtspi" to the base
 * ArrayListParser and passing each element to an RtsPresetItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RtsPresetItemListParser extends ArrayListParser<RtsPresetItem> {
    private final String mListElementName = "rtspi";

    @Override
    protected String getListElementName() {
        return mListElementName;
    }

    @Override
    protected RtsPresetItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Creates a new RtsPresetItemParser for every element, reading from the same
        // XmlPullParser.
        return new RtsPresetItemParser().parse(parser);
    }
}

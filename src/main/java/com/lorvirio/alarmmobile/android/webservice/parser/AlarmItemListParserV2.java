/*
 * Builds a list of AlarmItem entries from repeated arai elements, using the same AlarmItemParser
 * as AlarmItemListParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlarmItemListParserV2 extends ArrayListParser<AlarmItem> {

    @Override
    protected AlarmItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new AlarmItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        // Only this tag separates it from AlarmItemListParser, so both list formats yield the same
        // kind of AlarmItem.
        return "arai";
    }
}

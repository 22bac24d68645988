/*
 * Builds a list of AlarmItem entries from repeated ai elements, parsing each with a new
 * AlarmItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AlarmItemListParser extends ArrayListParser<AlarmItem> {

    @Override
    protected AlarmItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new AlarmItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        // Uses the same item parser as AlarmItemListParserV2; only the item tag differs, ai here
        // versus arai there.
        return "ai";
    }
}

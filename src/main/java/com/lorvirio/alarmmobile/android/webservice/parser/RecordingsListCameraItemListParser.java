/*
 * Reads a list of RecordingsListCameraItem entries from elements tagged rci, each with a new
 * RecordingsListCameraItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListCameraItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecordingsListCameraItemListParser extends ArrayListParser<RecordingsListCameraItem> {

    @Override
    protected RecordingsListCameraItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {

        RecordingsListCameraItemParser parser = new RecordingsListCameraItemParser();
        return parser.parse(xpp);
    }

    @Override
    protected String getListElementName() {
        // The tag is fixed; unlike the reader and lock list parsers, there is no constructor to
        // give another name.
        return "rci";
    }

}

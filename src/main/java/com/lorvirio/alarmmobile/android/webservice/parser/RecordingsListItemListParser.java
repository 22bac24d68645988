/*
 * Reads a list of RecordingsListItem entries from elements tagged rli, each with a new
 * RecordingsListItemParser; RecordingSchedulesResponseParser uses it for its rl child.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecordingsListItemListParser extends ArrayListParser<RecordingsListItem> {

    @Override
    protected RecordingsListItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {

        // Building the parser inside this method gives each element its own instance.
        RecordingsListItemParser parser = new RecordingsListItemParser();
        return parser.parse(xpp);
    }

    @Override
    protected String getListElementName() {
        return "rli";
    }

}

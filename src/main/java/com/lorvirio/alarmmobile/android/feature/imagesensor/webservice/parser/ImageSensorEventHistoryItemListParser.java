/*
 * Parses a list of event history entries for the image sensor feature by reusing the shared
 * EventHistoryItemParser for each element that the inherited list parser hands over.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.parser.EventHistoryItemParser;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorEventHistoryItemListParser extends ArrayListParser<EventHistoryItem> {
    @Override
    protected EventHistoryItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new EventHistoryItemParser is made per entry, so each history item is parsed
        // independently.
        final EventHistoryItemParser itemParser = new EventHistoryItemParser();
        return itemParser.parse(parser);
    }

    @Override
    protected String getListElementName() {
        // Tag name reported to the base list parser for each history entry; it differs from the
        // camera list tag.
        return "liu";
    }
}

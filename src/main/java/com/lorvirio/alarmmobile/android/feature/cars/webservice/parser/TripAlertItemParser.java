/*
 * Reads one trip alert from XML. The attributes of the "tai" tag fill the type, description,
 * details and date, and a nested "al" element becomes the alert's location through
 * CarLocationItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TripAlertItemParser extends BaseParser<TripAlertItem> {

    private final String mListItemName;

    public TripAlertItemParser() {
        mListItemName = "tai";
    }

    @Override
    protected TripAlertItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        TripAlertItem tripAlertItem = new TripAlertItem();

        // The loop runs from the item's start tag to the END_TAG at this same depth, visiting
        // every nested tag on the way.
        int level = parser.getDepth();

        while (!((parser.getEventType() == XmlPullParser.END_TAG) && (parser.getDepth() == level))) {
            final int eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                final String name = parser.getName();
                if (name.equals(mListItemName)) {
                    parseAttributes(tripAlertItem, parser);
                } else if (name.equals("al")) {
                    // The setter runs for each "al" element found, so if there are several, only
                    // the last one is kept.
                    tripAlertItem.setAlertLocation(new CarLocationItemParser().parse(parser));
                }
            }
            parser.nextTag();
        }

        return tripAlertItem;
    }

    protected void parseAttributes(TripAlertItem item, XmlPullParser parser) {
        // The alert type falls back to 0, whereas CarIssueItemParser uses -1 for its type.
        item.setAlertTypeId(getInteger(parser, "ati", 0));
        item.setAlertDesc(getString(parser, "ades", ""));
        item.setAlertDetails(getString(parser, "adet", ""));
        item.setAlertDate(getString(parser, "adu", ""));
    }
}

/*
 * Reads one trip from XML. The item tag's attributes give the id, distance, mileage, fuel, top
 * speed, units and start and end times. Child elements fill the alert list ("tal") and the start
 * ("sp") and end ("ep") positions. doParse walks the events itself, from the item's start tag to
 * its matching end tag, and sends each known child to its own parser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TripItemParser extends BaseParser<TripItem> {

    private final String mListItemName;

    public TripItemParser(String list_item_name) {
        mListItemName = list_item_name;
    }

    @Override
    protected TripItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        TripItem tripItem = new TripItem();

        // The depth at entry marks the trip element, and only an END_TAG at this depth ends the
        // loop.
        int level = parser.getDepth();

        while (!((parser.getEventType() == XmlPullParser.END_TAG) && (parser.getDepth() == level))) {
            final int eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                final String name = parser.getName();
                if (name.equals(mListItemName)) {
                    parseAttributes(tripItem, parser);
                } else
                    switch (name) {
                        case "tal":
                            final TripAlertItemListParser alertListParser = new TripAlertItemListParser();
                            final ArrayList<TripAlertItem> tripAlerts = alertListParser.parse(parser);
                            tripItem.setTripAlertsList(tripAlerts);
                            break;
                        case "sp":
                            final CarLocationItemParser startPositionParser = new CarLocationItemParser();
                            final CarLocationItem startCarLocationItem = startPositionParser.parse(parser);
                            tripItem.setStartPosition(startCarLocationItem);
                            break;
                        case "ep":
                            final CarLocationItemParser endPositionParser = new CarLocationItemParser();
                            final CarLocationItem endCarLocationItem = endPositionParser.parse(parser);
                            tripItem.setEndPosition(endCarLocationItem);
                            break;
                    }
            }
            // nextTag skips whitespace only, so any other text between tags makes it throw
            // XmlPullParserException.
            parser.nextTag();
        }

        return tripItem;
    }

    protected void parseAttributes(TripItem item, XmlPullParser parser) {
        // The id is read as a long and the measures as doubles, each falling back to zero. The
        // units value is an int, and the times stay as the strings received.
        item.setTripId(getLong(parser, "ti", 0L));
        item.setDistance(getDouble(parser, "d", 0.0));
        item.setMileage(getDouble(parser, "m", 0.0));
        item.setFuelConsumed(getDouble(parser, "fc", 0.0));
        item.setMaxSpeed(getDouble(parser, "ms", 0.0));
        item.setDistanceUnits(getInteger(parser, "du", 0));
        item.setStartTimeUTC(getString(parser, "st", ""));
        item.setEndTimeUTC(getString(parser, "et", ""));
    }
}

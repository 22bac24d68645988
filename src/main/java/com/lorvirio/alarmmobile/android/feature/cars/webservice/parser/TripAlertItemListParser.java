/*
 * Collects TripAlertItem objects from "tai" elements, each parsed by a new TripAlertItemParser.
 * TripItemParser uses it for a trip's "tal" node.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TripAlertItemListParser extends ArrayListParser<TripAlertItem> {

    private final String mListElementName;

    public TripAlertItemListParser() {
        mListElementName = "tai";
    }

    @Override
    protected TripAlertItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The item parser sets "tai" on its own, so the two names must be changed together.
        return new TripAlertItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

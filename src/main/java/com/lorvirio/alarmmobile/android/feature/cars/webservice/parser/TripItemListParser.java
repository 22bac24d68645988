/*
 * Collects TripItem objects from "ti" elements, each parsed by a new TripItemParser that is given
 * the same name.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TripItemListParser extends ArrayListParser<TripItem> {

    private final String mListElementName;

    public TripItemListParser() {
        mListElementName = "ti";
    }

    @Override
    protected TripItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // "ti" is also the attribute TripItemParser reads as the trip id, so one name serves as
        // both element and attribute.
        return new TripItemParser(mListElementName).parse(parser);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

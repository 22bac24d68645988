/*
 * Collects CarLocationItem objects from "cli" elements, each parsed by a new
 * CarLocationItemParser. GetTripRouteResponseParser uses it for the route node.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarLocationItemListParser extends ArrayListParser<CarLocationItem> {

    private final String mListElementName;

    public CarLocationItemListParser() {
        // The name is fixed here, unlike in the car and issue list parsers, and no constructor
        // lets a caller change it.
        mListElementName = "cli";
    }

    @Override
    protected CarLocationItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CarLocationItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

/*
 * Collects CarItem objects, each parsed by a new CarItemParser that is given the same element name
 * the list uses.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarItemListParser extends ArrayListParser<CarItem> {

    private final String mListElementName;

    /**
     * Without an argument the element name is "cai". GetCarsListResponseParser relies on this when
     * it uses this constructor.
     */
    public CarItemListParser() {
        mListElementName = "cai";
    }

    public CarItemListParser(String listElementName) {
        mListElementName = listElementName;
    }


    @Override
    protected CarItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CarItemParser(mListElementName).parse(parser);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

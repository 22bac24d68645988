/*
 * Collects CarErrorCodeItem objects from a list of XML elements whose name the caller chooses,
 * parsing each element with a new CarErrorCodeItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarErrorCodeItemListParser extends ArrayListParser<CarErrorCodeItem> {

    private final String mListElementName;

    public CarErrorCodeItemListParser(String listElementName) {
        mListElementName = listElementName;
    }


    @Override
    protected CarErrorCodeItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The element name is not passed on here, unlike CarIssueItemListParser, which hands its
        // name to each item parser.
        return new CarErrorCodeItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

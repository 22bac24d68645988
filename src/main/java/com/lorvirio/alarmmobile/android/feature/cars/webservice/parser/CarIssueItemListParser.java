/*
 * Collects CarIssueItem objects from a list whose element name the caller chooses.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarIssueItemListParser extends ArrayListParser<CarIssueItem> {

    private final String mListElementName;

    public CarIssueItemListParser(String listElementName) {
        mListElementName = listElementName;
    }

    @Override
    protected CarIssueItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The same name serves twice: as the list's element name, and as the tag that
        // CarIssueItemParser treats as the item itself, whose attributes fill the fields.
        return new CarIssueItemParser(mListElementName).parse(parser);
    }

    @Override
    protected String getListElementName() {
        return mListElementName;
    }
}

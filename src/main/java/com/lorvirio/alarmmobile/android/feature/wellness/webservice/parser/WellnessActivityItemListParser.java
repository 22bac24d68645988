/*
 * Gives the inherited ArrayListParser the element name and the parsing for each element, so that
 * it can build a list of WellnessActivityItem from the activity list XML.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a list of WellnessActivityItems.
 */
public class WellnessActivityItemListParser extends ArrayListParser<WellnessActivityItem> {

    /**
     * Each entry of the activity list carries this tag.
     */
    private final String listElementName = "wai";

    @Override
    protected WellnessActivityItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        // A fresh item parser is made for every element, so no parser state carries over from one
        // item to the next.
        return new WellnessActivityItemParser().parse(parser);

    }

    @Override
    protected String getListElementName() {
        return listElementName;
    }
}

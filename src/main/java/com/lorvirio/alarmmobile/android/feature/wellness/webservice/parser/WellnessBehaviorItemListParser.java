/*
 * Gives the inherited ArrayListParser the element name and the parsing for each element, so that
 * it can turn the behavior list XML into a list of WellnessBehaviorItem.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WellnessBehaviorItemListParser extends ArrayListParser<WellnessBehaviorItem> {

    /**
     * Each entry of the behavior list carries this tag.
     */
    private final String listElementName = "wbi";

    public WellnessBehaviorItemListParser() {
    }

    @Override
    protected WellnessBehaviorItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new item parser is made for every element, so the items share no parser state.
        return new WellnessBehaviorItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return listElementName;
    }

}

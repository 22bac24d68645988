package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessSensorActivityItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for turning a WellnessSensorActivityItemList into an arraylist
 */
public class WellnessSensorActivityItemListParser extends ArrayListParser<WellnessSensorActivityItem> {

    /**
     * Tag of each sensor activity item. getListElementName returns it so the list parser knows
     * which child elements to parse.
     */
    private final String listElementName = "wsai";

    @Override
    protected WellnessSensorActivityItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new item parser per element, so no state is shared between items.
        return new WellnessSensorActivityItemParser().parse(parser);
    }

    @Override
    protected String getListElementName() {
        return listElementName;
    }
}

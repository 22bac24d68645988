package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one "wai" element: the sensor from its attributes, then its open/close events ("oce") and its notification
 * events ("ne"), each a list of "wsai" elements.
 */
public class WellnessActivityItemParser extends BaseParser<WellnessActivityItem> {

    private static final String ELEMENT_NAME = "wai";

    @Override
    protected WellnessActivityItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        WellnessActivityItem item = new WellnessActivityItem();

        // The loop runs until the end tag at this depth, walking into nested elements.
        int level = parser.getDepth();

        while (!((parser.getEventType() == XmlPullParser.END_TAG) && (parser.getDepth() == level))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                final String name = parser.getName();
                if (name.equals(ELEMENT_NAME)) {
                    parseAttributes(item, parser);
                } else if (name.equals("oce")) {
                    item.setOpenCloseEvents(new WellnessSensorActivityItemListParser().parse(parser));
                } else if (name.equals("ne")) {
                    item.setNotificationEvents(new WellnessSensorActivityItemListParser().parse(parser));
                }
            }
            parser.nextTag();
        }

        return item;
    }

    private void parseAttributes(WellnessActivityItem item, XmlPullParser parser) {
        item.setSensorId(getInteger(parser, "si", -1));
        item.setSensorName(getString(parser, "sn", ""));
        item.setSensorLocation(getString(parser, "sl", ""));
        item.setSensorType(getInteger(parser, "st", 0));
        item.setSensorStatus(getInteger(parser, "ss", 0));
    }
}

/*
 * Reads one car issue from XML. The attributes of the item's own tag fill the issue fields, and a
 * nested "ecl" list of "ceci" elements becomes its error codes. doParse walks the events itself,
 * from the item's start tag to the end tag at the same depth.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarErrorCodeItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CarIssueItemParser extends BaseParser<CarIssueItem> {

    private final String mListItemName;

    public CarIssueItemParser(String list_item_name) {
        mListItemName = list_item_name;
    }

    @Override
    protected CarIssueItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        CarIssueItem carIssueItem = new CarIssueItem();

        // The depth at entry marks the item element. The loop stops only on an END_TAG at this
        // depth, so tags nested anywhere below it are visited.
        int level = parser.getDepth();

        while (!((parser.getEventType() == XmlPullParser.END_TAG) && (parser.getDepth() == level))) {
            final int eventType = parser.getEventType();
            if (eventType == XmlPullParser.START_TAG) {
                final String name = parser.getName();
                if (name.equals(mListItemName)) {
                    parseAttributes(carIssueItem, parser);
                } else if (name.equals("ecl")) {
                    final CarErrorCodeItemListParser listParser = new CarErrorCodeItemListParser("ceci");
                    final ArrayList<CarErrorCodeItem> carErrorCodeItems = listParser.parse(parser);
                    carIssueItem.setErrorCodeList(carErrorCodeItems);
                }
            }
            // nextTag skips whitespace and throws XmlPullParserException on any other text, so
            // text content inside an issue fails the parse.
            parser.nextTag();
        }

        return carIssueItem;
    }

    protected void parseAttributes(CarIssueItem item, XmlPullParser parser) {
        // The issue type falls back to -1, and the three text fields fall back to empty strings.
        item.setIssueTypeId(getInteger(parser, "iti", -1));
        item.setIssueDesc(getString(parser, "ides", ""));
        item.setIssueDate(getString(parser, "idu", ""));
        item.setIssueDetails(getString(parser, "idet", ""));
    }
}

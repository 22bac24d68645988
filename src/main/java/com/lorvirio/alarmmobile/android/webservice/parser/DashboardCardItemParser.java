/*
 * Reads one dashboard card entry from its element's attributes without consuming any children.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DashboardCardItemParser extends BaseParser<DashboardCardListItem> {

    @Override
    protected DashboardCardListItem doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        DashboardCardListItem item = new DashboardCardListItem();

        parseAttributes(item, parser);

        return item;
    }

    protected void parseAttributes(DashboardCardListItem item, XmlPullParser parser) {

        // dct is required. A missing attribute returns null, and parseInt throws
        // NumberFormatException.
        item.setCardType(Integer.parseInt(parser.getAttributeValue(null, "dct")));
        // A missing s, or any value other than a case-insensitive "true", gives false.
        item.setSelected(Boolean.parseBoolean(parser.getAttributeValue(null, "s")));
        // iue has true as its fallback, so a card is editable unless the attribute says otherwise.
        item.setUserEditable(Boolean.parseBoolean(getAttributeValue(parser, null, "iue", true)));
    }
}

/*
 * Reads the list of dashboard cards, one dcli element per entry.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DashboardCardListParser extends ArrayListParser<DashboardCardListItem> {

    @Override
    protected DashboardCardListItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {

        // A fresh item parser for each element keeps the entries independent.
        DashboardCardItemParser parserInstance = new DashboardCardItemParser();
        return parserInstance.parse(parser);
    }

    @Override
    protected String getListElementName() {
        return "dcli";
    }
}

/*
 * Reads a list of MeterListItem entries whose element tag is fixed as pm, parsing each with its
 * own new MeterListItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.MeterListItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MeterListItemListParser extends ArrayListParser<MeterListItem> {

    @Override
    protected MeterListItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException {

        // One parser per element, so nothing held by a parser carries over from one meter to the
        // next.
        MeterListItemParser parser = new MeterListItemParser();
        return parser.parse(xpp);
    }

    @Override
    protected String getListElementName() {
        return "pm";
    }

}

/*
 * Parses a repeated XML element into a list of garage door items, giving each element to a new
 * GarageDoorItemParser. The element name defaults to gdi, and the second constructor can set
 * another.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GarageDoorItemListParser extends ArrayListParser<GarageDoorItem>
{
    private final String mListElementName;

    public GarageDoorItemListParser()
    {
        mListElementName = "gdi";
    }

    public GarageDoorItemListParser(String garageDoorItemElementName)
    {
        mListElementName = garageDoorItemElementName;
    }

    @Override
    protected GarageDoorItem doParseListElement(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        // A fresh item parser for each element keeps no state between items.
        GarageDoorItemParser garageDoorItemParser = new GarageDoorItemParser();
        return garageDoorItemParser.parse(xpp);
    }

    @Override
    protected String getListElementName()
    {
        return mListElementName;
    }
}

/*
 * Parses a list whose entries are "dli" elements and builds each entry with a fresh
 * DigitalLockerItemParser, while ArrayListParser drives the walk over the list.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DigitalLockerItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DigitalLockerItemsListParser extends ArrayListParser<DigitalLockerItem>
{
    @Override
    protected DigitalLockerItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new DigitalLockerItemParser().parse(parser);
    }

    @Override
    protected String getListElementName()
    {
        return "dli";
    }
}

/*
 * Parses a list of "ehi" entries, building each one with a new EventHistoryItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EventHistoryItemListParser extends ArrayListParser<EventHistoryItem>
{
    protected EventHistoryItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new EventHistoryItemParser().parse(parser);
    }
    
    /**
     * This is the entry tag name that EventHistoryItemParser's own end-tag check is written
     * around.
     */
    protected String getListElementName()
    {
        return "ehi";
    }
}

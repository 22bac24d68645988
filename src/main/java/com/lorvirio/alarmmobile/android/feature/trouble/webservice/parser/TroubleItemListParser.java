/*
 * Reads a list of TroubleItem objects. getListElementName gives "ti" as the element name, and
 * doParseListElement builds each entry with a new TroubleItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TroubleItemListParser extends ArrayListParser<TroubleItem>
{
    @Override
    protected TroubleItem doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        return new TroubleItemParser().parse(parser);
    }

    @Override
    protected String getListElementName()
    {
        return "ti";
    }
}

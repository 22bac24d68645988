/*
 * Reads the nested list of seasonal overlay paths: each list entry is named "sops" and is parsed
 * into one SeasonalOverlayPath by a new SeasonalOverlayPathParser, with ArrayListParser collecting
 * the results.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.SeasonalOverlayPath;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeasonalOverlayPathListParser extends ArrayListParser<SeasonalOverlayPath>
{
    @Override
    protected String getListElementName()
    {
        return "sops";
    }

    @Override
    protected SeasonalOverlayPath doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // A fresh element parser is created for each list entry, so no state is carried over
        // between entries.
        SeasonalOverlayPathParser parserObj = new SeasonalOverlayPathParser();
        return parserObj.parse(parser);
    }
}

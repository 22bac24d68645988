package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.SeasonalOverlayPath;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one "sops" element into a SeasonalOverlayPath. A missing path attribute gives an empty
 * path, which SeasonalOverlayPathToStringConverter drops.
 */
class SeasonalOverlayPathParser extends BaseParser<SeasonalOverlayPath>
{
    @Override
    protected SeasonalOverlayPath doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        SeasonalOverlayPath seasonalOverlayPath = new SeasonalOverlayPath();
        seasonalOverlayPath.setPath(getString(parser, "p", ""));
        return seasonalOverlayPath;
    }
}

/*
 * Turns the XML body of the seasonal overlay web service reply into a
 * GetSeasonalOverlayDataResponse. doParse creates an empty response and passes it to parseResponse
 * under root element name "gsodrwf"; the overridden parseAttributes and parseInnerNode hooks fill
 * it in. Attributes carry the overlay and share texts and the watermark flag. The one nested
 * element handled here, "sop", is read as a list of path objects, and that list is reduced to
 * plain strings before it is stored.
 */
package com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.parsers;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.GetSeasonalOverlayDataResponse;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.webservice.response.SeasonalOverlayPath;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseCameraResponseParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSeasonalOverlayDataResponseParser extends BaseCameraResponseParser<GetSeasonalOverlayDataResponse>
{
    /**
     * One converter is kept per parser instance and reused for every "sop" element this parser
     * meets.
     */
    private final SeasonalOverlayPathToStringConverter mSeasonalOverlayPathToStringConverter = new SeasonalOverlayPathToStringConverter();

    public GetSeasonalOverlayDataResponseParser()
    {
    }

    @Override
    protected GetSeasonalOverlayDataResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        GetSeasonalOverlayDataResponse seasonalOverlayDataResponse = new GetSeasonalOverlayDataResponse();

        parseResponse("gsodrwf", seasonalOverlayDataResponse, parser);

        return seasonalOverlayDataResponse;
    }

    @Override
    protected void parseAttributes(GetSeasonalOverlayDataResponse seasonalOverlayDataResponse, XmlPullParser parser)
    {
        // The base attributes are read first, so values set by the base class are present before
        // the overlay fields are added.
        super.parseAttributes(seasonalOverlayDataResponse, parser);

        // Each getter call passes a fallback ("" for strings, false for the flag) as its last
        // argument.
        seasonalOverlayDataResponse.setSeasonalOverlayTitle(getString(parser, "sot", ""));
        seasonalOverlayDataResponse.setSeasonalOverlayBody(getString(parser, "sob", ""));
        seasonalOverlayDataResponse.setShouldShowWaterMark(getBoolean(parser, "sswm", false));
        seasonalOverlayDataResponse.setShareTitle(getString(parser, "st", ""));
        seasonalOverlayDataResponse.setShareBody(getString(parser, "sb", ""));
    }

    @Override
    protected void parseInnerNode(String name, GetSeasonalOverlayDataResponse seasonalOverlayDataResponse, XmlPullParser parser) throws IOException, XmlPullParserException
    {
        // The base class handles its own inner nodes first; this switch adds only "sop", and any
        // other name is ignored here.
        super.parseInnerNode(name, seasonalOverlayDataResponse, parser);

        switch (name)
        {
            case "sop":
                // A new list parser is created for each "sop" element and reads the nested list
                // from the current parser position.
                SeasonalOverlayPathListParser seasonalOverlayPathsParser = new SeasonalOverlayPathListParser();
                List<SeasonalOverlayPath> seasonalOverlayPathList = seasonalOverlayPathsParser.parse(parser);

                ArrayList<String> localOverlayPaths = mSeasonalOverlayPathToStringConverter.convertToStringList(seasonalOverlayPathList);
                // A second "sop" element would replace, not extend, the stored list; with no "sop"
                // element the response's path list stays null.
                seasonalOverlayDataResponse.setSeasonalOverlayPaths(localOverlayPaths);
                break;
            default:
                break;
        }
    }
}

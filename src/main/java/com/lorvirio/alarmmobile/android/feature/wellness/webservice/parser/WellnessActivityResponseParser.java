/*
 * Turns the GetWellnessActivityData XML reply into a GetWellnessActivityResponse. doParse makes an
 * empty response and passes it, with the root tag name, to the inherited parseResponse. The
 * overridden hooks fill in that response: the attribute hook adds nothing beyond the base, and the
 * inner-node hook hands the activity list tag to WellnessActivityItemListParser. Every other tag
 * goes back to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the xml returned from the GetWellnessActivityData Web Service Request.
 */
public class WellnessActivityResponseParser extends BaseResponseParser<GetWellnessActivityResponse> {

    private final String rootNodeName = "war";
    /**
     * These tag names are final String fields set from literals, which makes them constants, and
     * only constants are allowed as the case labels in the switch below.
     */
    private final String innerNodeNameActivityList = "wsal";

    @Override
    protected GetWellnessActivityResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetWellnessActivityResponse wellnessActivityResponse = new GetWellnessActivityResponse();

        parseResponse(rootNodeName, wellnessActivityResponse, parser);

        return wellnessActivityResponse;
    }

    @Override
    protected void parseAttributes(GetWellnessActivityResponse response, XmlPullParser parser) {
        // Only delegates, so the root element gives the response nothing beyond the base
        // attributes.
        super.parseAttributes(response, parser);
    }

    @Override
    protected void parseInnerNode(String tagName, GetWellnessActivityResponse response, XmlPullParser parser) throws IOException, XmlPullParserException {

        switch(tagName) {

            case innerNodeNameActivityList:
                WellnessActivityItemListParser wellnessActivityItemListParser = new WellnessActivityItemListParser();
                // If the list tag appears twice, the later list replaces the earlier one.
                response.setActivityList(wellnessActivityItemListParser.parse(parser));
                break;
            default:
                // Unknown tags go to the base class rather than being dropped here, so shared
                // response elements still get parsed.
                super.parseInnerNode(tagName, response, parser);
                break;
        }
    }
}

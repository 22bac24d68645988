/*
 * Builds a GetSavedClipsPlaylistResponse by letting the base parser read the "scpr" element.
 * parseAttributes copies that element's attributes into the response after the base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsPlaylistResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the GetSavedClipsPlaylistResponse.
 */
public class GetSavedClipsPlaylistResponseParser extends BaseResponseParser<GetSavedClipsPlaylistResponse> {
    @Override
    protected GetSavedClipsPlaylistResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        GetSavedClipsPlaylistResponse response = new GetSavedClipsPlaylistResponse();
        parseResponse("scpr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(final GetSavedClipsPlaylistResponse response, final XmlPullParser parser) {
        super.parseAttributes(response, parser);

        // Dropped ids are kept as the raw attribute string and are not split into numbers here.
        response.setDroppedEventIds(getString(parser, "dropped", ""));
        response.setPlaylistUrl(getString(parser, "url", ""));
        // Missing attributes default to empty strings for ids and url and to 0 for the start
        // second and the url timeout, so a missing timeout looks the same as a zero one.
        response.setStartPlaylistAtSeconds(getInteger(parser, "sps", 0));
        response.setPlaylistUrlTimeoutMillis(getLong(parser, "urltm", 0L));
    }
}

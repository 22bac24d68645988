package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse the response from the GetLiveVideoStream request.
 */
public class GetLiveVideoStreamResponseParser extends BaseVideoStreamResponseParser<GetLiveVideoStreamResponse> {

    @Override
    protected GetLiveVideoStreamResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final GetLiveVideoStreamResponse result = new GetLiveVideoStreamResponse();

        parseResponse("glvsr", result, parser);

        return result;
    }

    @Override
    protected void parseAttributes(final GetLiveVideoStreamResponse response, final XmlPullParser parser) {
        super.parseAttributes(response, parser);

        // "ma" carries the MAC address as in the camera list; the volume defaults to full.
        response.setMacAddress(getString(parser, "ma", ""));
        response.setDefaultUpstreamAudioVolume(getFloat(parser, "duav", 1f));
    }
}

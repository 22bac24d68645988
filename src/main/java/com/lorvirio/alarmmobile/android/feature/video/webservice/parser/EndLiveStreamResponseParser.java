/*
 * Builds an EndLiveStreamResponse from XML. doParse creates an empty response and has the base
 * parser read the "elsr" element into it. During that read, parseAttributes adds the error flag
 * and message on top of the base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.EndLiveStreamResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse the response from the EndLiveStream request.
 */
public class EndLiveStreamResponseParser extends BaseResponseParser<EndLiveStreamResponse> {

    @Override
    protected EndLiveStreamResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final EndLiveStreamResponse result = new EndLiveStreamResponse();

        // The element name must match the reply's root tag, since the base parser reads that
        // element's attributes into the result.
        parseResponse("elsr", result, parser);

        return result;
    }

    @Override
    protected void parseAttributes(final EndLiveStreamResponse response, final XmlPullParser parser) {
        super.parseAttributes(response, parser);

        // Without "he" or "e" attributes the response reports no error and an empty message.
        response.setHasError(getBoolean(parser, "he", false));
        response.setError(getString(parser, "e", ""));
    }
}

package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.StartFullDuplexResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse the response from the StartFullDuplex request.
 */
public class StartFullDuplexResponseParser extends BaseResponseParser<StartFullDuplexResponse> {

    @Override
    protected StartFullDuplexResponse doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final StartFullDuplexResponse result = new StartFullDuplexResponse();

        parseResponse("sfdr", result, parser);

        return result;
    }

    @Override
    protected void parseAttributes(final StartFullDuplexResponse response, final XmlPullParser parser) {
        super.parseAttributes(response, parser);

        // As in the other video stream parsers: a missing "he" means no error, and a missing "e"
        // gives an empty error string.
        response.setHasError(getBoolean(parser, "he", false));
        response.setError(getString(parser, "e", ""));
    }
}

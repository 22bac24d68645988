/*
 * Parses the reply to an enhance camera request. doParse makes an empty EnhanceCameraResponse,
 * lets the base class's parseResponse fill it from the element named "ecr", and returns it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.EnhanceCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseCameraResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the enhance camera response from the root element "ecr".
 */
public class EnhanceCameraResponseParser extends BaseCameraResponseParser<EnhanceCameraResponse> {

    @Override
    protected EnhanceCameraResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new response on each call, so nothing carries over between parses.
        EnhanceCameraResponse response = new EnhanceCameraResponse();
        parseResponse("ecr", response, parser);
        return response;
    }
}

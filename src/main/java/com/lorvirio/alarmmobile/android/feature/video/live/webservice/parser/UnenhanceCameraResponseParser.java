/*
 * Parses the reply to an unenhance camera request. doParse makes an empty UnenhanceCameraResponse,
 * lets the base class's parseResponse fill it from the element named "ucr", and returns it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.UnenhanceCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.BaseCameraResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the unenhance camera response from the root element "ucr".
 */
public class UnenhanceCameraResponseParser extends BaseCameraResponseParser<UnenhanceCameraResponse> {

    @Override
    protected UnenhanceCameraResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        UnenhanceCameraResponse response = new UnenhanceCameraResponse();
        // Fills the response in place; XML and IO errors are not caught and reach the caller.
        parseResponse("ucr", response, parser);
        return response;
    }
}

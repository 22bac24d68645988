/*
 * Turns the XML reply to a start or stop short-polling command into a
 * StartStopShortPollingAudioControllersResponse. It adds no attribute handling of its own.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.webservice.response.StartStopShortPollingAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StartStopShortPollingAudioControllersResponseParser extends BaseResponseParser<StartStopShortPollingAudioControllersResponse> {
    @Override
    protected StartStopShortPollingAudioControllersResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        StartStopShortPollingAudioControllersResponse response = new StartStopShortPollingAudioControllersResponse();
        // "ssspacr" is the element name handed to the inherited parseResponse for this reply.
        parseResponse("ssspacr", response, parser);
        
        return response;
    }
}

/*
 * Parses the change-source reply. doParse makes an empty ChangeAudioSourceResponse and passes it,
 * with the tag "casr", to the inherited parseResponse, which works on that same object before
 * doParse returns it.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.webservice.response.ChangeAudioSourceResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChangeAudioSourceResponseParser extends BaseResponseParser<ChangeAudioSourceResponse> {

    @Override
    protected ChangeAudioSourceResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        ChangeAudioSourceResponse response = new ChangeAudioSourceResponse();
        parseResponse("casr", response, parser);

        return response;
    }
}

/*
 * Parses the reply to initializing all audio controllers. doParse makes an empty
 * InitializeAllAudioControllersResponse and passes it, with the tag "iaacr", to the inherited
 * parseResponse, which works on that same object before doParse returns it.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.webservice.response.InitializeAllAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InitializeAllAudioControllersResponseParser extends BaseResponseParser<InitializeAllAudioControllersResponse> {

    @Override
    protected InitializeAllAudioControllersResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        InitializeAllAudioControllersResponse response = new InitializeAllAudioControllersResponse();
        parseResponse("iaacr", response, parser);

        return response;
    }

}

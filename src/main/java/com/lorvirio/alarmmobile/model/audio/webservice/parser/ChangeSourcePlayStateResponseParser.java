/*
 * Parses the play-state change reply. doParse makes an empty ChangeSourcePlayStateResponse and
 * passes it, with the tag "cspsr", to the inherited parseResponse, which works on that same object
 * before doParse returns it.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.webservice.response.ChangeSourcePlayStateResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChangeSourcePlayStateResponseParser extends BaseResponseParser<ChangeSourcePlayStateResponse> {

    @Override
    protected ChangeSourcePlayStateResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        ChangeSourcePlayStateResponse response = new ChangeSourcePlayStateResponse();
        parseResponse("cspsr", response, parser);

        return response;
    }
}

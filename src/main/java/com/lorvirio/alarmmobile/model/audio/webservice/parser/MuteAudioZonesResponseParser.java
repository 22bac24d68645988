/*
 * Turns the XML reply to a mute or unmute command into a MuteAudioZonesResponse, reading only what
 * the base parser reads.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.webservice.response.MuteAudioZonesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MuteAudioZonesResponseParser extends BaseResponseParser<MuteAudioZonesResponse>{

    @Override
    protected MuteAudioZonesResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        MuteAudioZonesResponse response = new MuteAudioZonesResponse();
        // "mazr" is the element name handed to the inherited parseResponse for this reply.
        parseResponse("mazr", response, parser);
        
        return response;
    }
}

/*
 * Parses the volume-adjust reply. doParse makes an empty AdjustAudioVolumeResponse and passes it,
 * with the tag "aavr", to the inherited parseResponse, which works on that same object before
 * doParse returns it.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.webservice.response.AdjustAudioVolumeResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdjustAudioVolumeResponseParser extends BaseResponseParser<AdjustAudioVolumeResponse> {

    @Override
    protected AdjustAudioVolumeResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        AdjustAudioVolumeResponse response = new AdjustAudioVolumeResponse();
        parseResponse("aavr", response, parser);

        return response;
    }
}

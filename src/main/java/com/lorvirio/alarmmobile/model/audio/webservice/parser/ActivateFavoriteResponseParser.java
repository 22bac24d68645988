/*
 * Parses the activate-favorite reply. doParse makes an empty ActivateFavoriteResponse and passes
 * it, with the tag "afr", to the inherited parseResponse, which works on that object in place
 * before it is returned.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.parser;

import com.lorvirio.alarmmobile.model.audio.webservice.response.ActivateFavoriteResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActivateFavoriteResponseParser extends BaseResponseParser<ActivateFavoriteResponse> {

    @Override
    protected ActivateFavoriteResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        ActivateFavoriteResponse response = new ActivateFavoriteResponse();
        parseResponse("afr", response, parser);

        return response;
    }
}

/*
 * Builds a RenameSavedClipResponse and lets the inherited saved clip parsing fill it from the root
 * element.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RenameSavedClipResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the rename saved clip response from the root element "nscr".
 */
public class RenameSavedClipResponseParser extends BaseSavedClipResponseParser<RenameSavedClipResponse> {

    @Override
    protected RenameSavedClipResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        RenameSavedClipResponse response = new RenameSavedClipResponse();
        // The root tag "nscr" and the empty response go to parseResponse in
        // BaseSavedClipResponseParser, and that same object is returned.
        parseResponse("nscr", response, parser);
        return response;
    }
}

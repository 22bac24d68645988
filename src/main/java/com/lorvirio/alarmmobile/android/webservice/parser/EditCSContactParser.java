/*
 * Builds the response to editing a central station contact. doParse creates an empty response and
 * passes it, with the "ecscr" root name, to the central station base parser, which reads it.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.EditCSContactResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the editing a central station contact response from the root element "ecscr".
 */
public class EditCSContactParser extends BaseCentralStationResponseParser<EditCSContactResponse> {

    @Override
    protected EditCSContactResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final EditCSContactResponse response = new EditCSContactResponse();
        // A root name that does not match the reply would leave the response unfilled.
        parseResponse("ecscr", response, xpp);
        return response;
    }
}

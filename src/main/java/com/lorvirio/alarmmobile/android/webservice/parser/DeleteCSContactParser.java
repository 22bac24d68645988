/*
 * Builds the response to deleting a central station contact. doParse creates an empty response and
 * lets the central station base parser fill it from the "dcscr" root. No attributes of its own are
 * read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DeleteCSContactResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the deleting a central station contact response from the root element "dcscr".
 */
public class DeleteCSContactParser extends BaseCentralStationResponseParser<DeleteCSContactResponse> {

    @Override
    protected DeleteCSContactResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final DeleteCSContactResponse response = new DeleteCSContactResponse();
        // The name must match the reply's root element for the base parser to fill the response.
        parseResponse("dcscr", response, xpp);
        return response;
    }
}

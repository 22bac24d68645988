/*
 * Creates the response for reordering central station contacts and fills it through the central
 * station base parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SetCSContactsOrderResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the reordering the central station contacts response from the root element "scscor".
 */
public class SetCSContactsOrderParser extends BaseCentralStationResponseParser<SetCSContactsOrderResponse> {

    @Override
    protected SetCSContactsOrderResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final SetCSContactsOrderResponse response = new SetCSContactsOrderResponse();
        // parseResponse from BaseCentralStationResponseParser gets the root tag "scscor" and the
        // new response, which is then returned.
        parseResponse("scscor", response, xpp);
        return response;
    }
}

package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.AddCSContactResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the add central station contact response from the root element "acscr".
 */
public class AddCSContactParser extends BaseCentralStationResponseParser<AddCSContactResponse> {

    @Override
    protected AddCSContactResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final AddCSContactResponse response = new AddCSContactResponse();
        parseResponse("acscr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(final AddCSContactResponse response, final XmlPullParser xpp) {
        super.parseAttributes(response, xpp);
        // A missing "cid" gives "0", the id of a contact that isn't saved yet.
        response.setContactId(getString(xpp, "cid", "0"));
    }
}

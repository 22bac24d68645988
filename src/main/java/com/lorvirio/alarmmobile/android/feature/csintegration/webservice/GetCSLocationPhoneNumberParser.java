/*
 * Reads the central station location phone number reply. doParse passes the "gcslphr" root tag to
 * the base parseResponse, and parseAttributes fills the response after the base attributes.
 * Missing attributes fall back to one required number, an empty phone number string, no deletion
 * and a maximum of one number.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCSLocationPhoneNumberParser extends BaseCentralStationResponseParser<GetCSLocationPhoneNumberResponse> {

    @Override
    protected GetCSLocationPhoneNumberResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final GetCSLocationPhoneNumberResponse response = new GetCSLocationPhoneNumberResponse();
        parseResponse("gcslphr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(final GetCSLocationPhoneNumberResponse response, final XmlPullParser xpp) {
        super.parseAttributes(response, xpp);
        response.setRequiredNumberOfPhoneNumbers(getInteger(xpp, "rnpn", 1));
        // The numbers stay as the single raw "pns" string; nothing here splits them.
        response.setLocationPhoneNumbers(getString(xpp, "pns", ""));
        response.setCanDeletePhoneNumbers(getBoolean(xpp, "cdpn", false));
        response.setMaxNumberOfPhoneNumbers(getInteger(xpp, "mnpn", 1));
    }
}

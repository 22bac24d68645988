package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SetCSLocationPhoneNumberResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the setting the central station location phone numbers response from the root element "scslphr".
 */
public class SetCSLocationPhoneNumberParser extends BaseCentralStationResponseParser<SetCSLocationPhoneNumberResponse> {

    @Override
    protected SetCSLocationPhoneNumberResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final SetCSLocationPhoneNumberResponse response = new SetCSLocationPhoneNumberResponse();
        parseResponse("scslphr", response, xpp);
        return response;
    }
}

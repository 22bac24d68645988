/*
 * Creates the response for setting a contact's verbal passcode and fills it through the central
 * station base parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SetCSVerbalPasscodeContactResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the setting a contact's central station verbal passcode response from the root element "scsvpcr".
 */
public class SetCSVerbalPasscodeContactParser extends BaseCentralStationResponseParser<SetCSVerbalPasscodeContactResponse> {

    @Override
    protected SetCSVerbalPasscodeContactResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final SetCSVerbalPasscodeContactResponse response = new SetCSVerbalPasscodeContactResponse();
        // parseResponse from BaseCentralStationResponseParser gets the root tag "scsvpcr" and the
        // new response, which is then returned.
        parseResponse("scsvpcr", response, xpp);
        return response;
    }
}

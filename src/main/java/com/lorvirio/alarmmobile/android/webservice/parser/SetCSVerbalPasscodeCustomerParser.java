/*
 * Creates the response for setting the customer's verbal passcode and fills it through the central
 * station base parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SetCSVerbalPasscodeCustomerResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the setting the customer's central station verbal passcode response from the root element "scsvpcusr".
 */
public class SetCSVerbalPasscodeCustomerParser extends BaseCentralStationResponseParser<SetCSVerbalPasscodeCustomerResponse> {

    @Override
    protected SetCSVerbalPasscodeCustomerResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final SetCSVerbalPasscodeCustomerResponse response = new SetCSVerbalPasscodeCustomerResponse();
        // parseResponse from BaseCentralStationResponseParser gets the root tag "scsvpcusr" and
        // the new response, which is then returned.
        parseResponse("scsvpcusr", response, xpp);
        return response;
    }
}

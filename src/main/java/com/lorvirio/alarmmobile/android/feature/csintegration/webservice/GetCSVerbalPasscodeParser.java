/*
 * Turns the central station verbal passcode XML into a GetCSVerbalPasscodeResponse. doParse
 * creates an empty response and passes it, with the root element name, to parseResponse.
 * parseAttributes fills the response with the base class's attributes first and then with this
 * response's own fields.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the verbal passcode response from the root element "gcsvpr".
 */
public class GetCSVerbalPasscodeParser extends BaseCentralStationResponseParser<GetCSVerbalPasscodeResponse> {

    @Override
    protected GetCSVerbalPasscodeResponse doParse(final XmlPullParser xpp) throws XmlPullParserException, IOException {
        final GetCSVerbalPasscodeResponse response = new GetCSVerbalPasscodeResponse();
        parseResponse("gcsvpr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(final GetCSVerbalPasscodeResponse response, final XmlPullParser xpp) {
        super.parseAttributes(response, xpp);
        // A missing "i" attribute becomes "", which setInstructions turns into an empty list, so
        // getInstructions does not return null after this call.
        response.setInstructions(getString(xpp, "i", ""));
        response.setPasscode(getString(xpp, "p", ""));
        // Missing length limits default to 0.
        response.setMinPremisePasscodeLength(getInteger(xpp, "minppl", 0));
        response.setMaxPremisePasscodeLength(getInteger(xpp, "maxppl", 0));
    }
}

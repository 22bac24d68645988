package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.CenterCameraResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the centering a camera on a point response from the root element "ccr".
 */
public class CenterCameraResponseParser extends BaseCameraResponseParser<CenterCameraResponse> {

    @Override
    protected CenterCameraResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        CenterCameraResponse response = new CenterCameraResponse();
        parseResponse("ccr", response, parser);
        return response;
    }
}

package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.RecordNowResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the asking a camera to record now response from the root element "rnr".
 */
public class RecordNowResponseParser extends BaseCameraResponseParser<RecordNowResponse> {

    @Override
    protected RecordNowResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        RecordNowResponse response = new RecordNowResponse();
        parseResponse("rnr", response, parser);
        return response;
    }
}

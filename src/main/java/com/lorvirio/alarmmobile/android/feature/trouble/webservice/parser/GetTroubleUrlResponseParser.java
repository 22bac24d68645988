package com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.GetTroubleUrlResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.GetWebViewUrlResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the GetTroubleUrl response like any web view URL response ("wvu" root, URL, status,
 * error and authentication headers), into a GetTroubleUrlResponse.
 */
public class GetTroubleUrlResponseParser extends GetWebViewUrlResponseParser {
    @Override
    protected GetWebViewUrlResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetTroubleUrlResponse response = new GetTroubleUrlResponse();
        parseResponse("wvu", response, parser);
        return response;
    }
}

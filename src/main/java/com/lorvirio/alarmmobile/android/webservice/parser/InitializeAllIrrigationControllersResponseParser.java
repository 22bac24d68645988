/*
 * Parses the reply to initialising all irrigation controllers, rooted at iaicr. Only doParse is
 * overridden, so BaseResponseParser handles all attributes and children, and this class reads no
 * fields of its own.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.InitializeAllIrrigationControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InitializeAllIrrigationControllersResponseParser extends BaseResponseParser<InitializeAllIrrigationControllersResponse> {
    @Override
    protected InitializeAllIrrigationControllersResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        InitializeAllIrrigationControllersResponse response = new InitializeAllIrrigationControllersResponse();
        parseResponse("iaicr", response, parser);
        return response;
    }
}

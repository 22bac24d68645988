/*
 * Parses the "spr" response into a StartPanicResponse, adding a success flag and a panic id to the
 * attributes the base class reads.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.StartPanicResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StartPanicResponseParser extends BaseResponseParser<StartPanicResponse> {
    @Override
    protected StartPanicResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        StartPanicResponse response = new StartPanicResponse();
        parseResponse("spr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(StartPanicResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);

        // The defaults are false for "s" and 0 for "pid", so a response without these attributes
        // looks like an unsuccessful start with panic id 0.
        response.setSuccess(getBoolean(parser, "s", false));
        response.setPanicId(getInteger(parser, "pid", 0));
    }
}

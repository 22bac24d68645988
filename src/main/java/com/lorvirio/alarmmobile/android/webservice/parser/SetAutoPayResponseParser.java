/*
 * doParse passes the root tag to the inherited parseResponse. The parseAttributes override adds
 * the auto pay result to the billing attributes the base class reads.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.SetAutoPayResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "sapr" auto pay response.
 */
public class SetAutoPayResponseParser extends BaseBillingResponseParser<SetAutoPayResponse> {

    @Override
    protected SetAutoPayResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        SetAutoPayResponse response = new SetAutoPayResponse();
        parseResponse("sapr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(SetAutoPayResponse response, XmlPullParser parser) {
        // The base attributes are read first, so the billing success and message are set alongside
        // the flag.
        super.parseAttributes(response, parser);
        // Without an "saps" attribute the flag falls back to false.
        response.setSetAutoPaySuccess(getBoolean(parser, "saps", false));
    }
}

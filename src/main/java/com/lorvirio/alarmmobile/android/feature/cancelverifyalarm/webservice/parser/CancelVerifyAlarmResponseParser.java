package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.CancelVerifyAlarmResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the reply of CancelVerifyAlarmRequest: the cancelable alarm ("cai") and whether the app
 * should keep polling for the alarm's state.
 */
public class CancelVerifyAlarmResponseParser extends BaseCancelVerifyAlarmResponseParser<CancelVerifyAlarmResponse> {

    @Override
    protected CancelVerifyAlarmResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        CancelVerifyAlarmResponse response = new CancelVerifyAlarmResponse();
        parseResponse("cvar", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(CancelVerifyAlarmResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        response.setShouldPoll(getBoolean(parser, "sp", false));
    }
}

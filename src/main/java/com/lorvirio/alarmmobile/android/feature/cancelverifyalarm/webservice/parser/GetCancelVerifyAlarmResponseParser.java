/*
 * Parses the "gcvar" reply by creating an empty response and passing it, with that expected root
 * element name, to the inherited parseResponse; unlike the "cvar" parser it reads no extra
 * attributes of its own.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the reply of GetCancelVerifyAlarmRequest; its cancelable alarm comes from the "cai" node.
 */
public class GetCancelVerifyAlarmResponseParser extends BaseCancelVerifyAlarmResponseParser<GetCancelVerifyAlarmResponse> {

    @Override
    protected GetCancelVerifyAlarmResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetCancelVerifyAlarmResponse response = new GetCancelVerifyAlarmResponse();
        parseResponse("gcvar", response, parser);
        return response;
    }
}

/*
 * Builds the token-authenticated request for the "CancelVerifyAlarm" action and turns its XML
 * reply into a CancelVerifyAlarmResponse. The constructor hands the token to BaseTokenRequest and
 * adds one post field, and doParseXml and getAction are the hooks the base class calls.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.CancelVerifyAlarmResponseParser;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.CancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CancelVerifyAlarmRequest extends BaseTokenRequest<CancelVerifyAlarmResponse> {

    public CancelVerifyAlarmRequest(int token, boolean isVerify) {
        super(token);
        // The flag is sent as the text "true" or "false" under the key "IsVerify".
        setPostData("IsVerify", Boolean.toString(isVerify));
    }

    @Override
    protected CancelVerifyAlarmResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new CancelVerifyAlarmResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "CancelVerifyAlarm";
    }
}

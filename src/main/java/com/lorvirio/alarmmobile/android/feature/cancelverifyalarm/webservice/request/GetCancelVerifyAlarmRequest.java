/*
 * Request for the "GetCancelVerifyAlarm" action whose XML reply goes to a new
 * GetCancelVerifyAlarmResponseParser on each call.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.parser.GetCancelVerifyAlarmResponseParser;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCancelVerifyAlarmRequest extends BaseTokenRequest<GetCancelVerifyAlarmResponse> {

    /**
     * Protected, so only this package or a subclass can build it. It always passes 0 as the token
     * to BaseTokenRequest, unlike CancelVerifyAlarmRequest, which takes its token from the caller.
     */
    protected GetCancelVerifyAlarmRequest() {
        super(0);
    }

    @Override
    protected GetCancelVerifyAlarmResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetCancelVerifyAlarmResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetCancelVerifyAlarm";
    }
}

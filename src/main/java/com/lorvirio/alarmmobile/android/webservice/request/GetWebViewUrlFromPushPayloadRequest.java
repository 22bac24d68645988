/*
 * Describes the GetWebViewUrlFromPushPayload call: the constructor posts an action id, a res value
 * and a JSON payload string, and the reply is parsed by a new
 * GetWebViewUrlFromPushPayloadResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetWebViewUrlFromPushPayloadResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetWebViewUrlFromPushPayloadResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetWebViewUrlFromPushPayloadRequest extends BaseTokenRequest<GetWebViewUrlFromPushPayloadResponse> {

    public GetWebViewUrlFromPushPayloadRequest(int requestId, int mobileActionType, String payload) {

        super(requestId);

        // The mobileActionType argument is posted as decimal text under ActionId.
        setPostData("ActionId", Integer.toString(mobileActionType));
        // The res value is the same literal for every request and is not taken from the device.
        setPostData("res", "320x480");
        // The payload string is posted unchanged; it is not parsed or checked here.
        setPostData("JsonPayload", payload);
    }

    @Override
    protected GetWebViewUrlFromPushPayloadResponse doParseXml(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        return new GetWebViewUrlFromPushPayloadResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetWebViewUrlFromPushPayload";
    }
}

/*
 * Describes the ReferAFriend call, which posts no fields of its own and parses the reply with a
 * new GetReferAFriendResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetReferAFriendResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetReferAFriendResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetReferAFriendRequest extends BaseTokenRequest<GetReferAFriendResponse> {

    /**
     * Only the requestId reaches the base constructor; nothing else is set here.
     */
    public GetReferAFriendRequest(int requestId) {
        super(requestId);
    }

    @Override
    protected GetReferAFriendResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetReferAFriendResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        // The action sent is "ReferAFriend", without the "Get" that the class name carries.
        return "ReferAFriend";
    }
}

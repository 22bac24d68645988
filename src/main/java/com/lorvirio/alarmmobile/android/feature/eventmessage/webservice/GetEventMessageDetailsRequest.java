/*
 * Issues the "GetEventMessageDetails" call for one message ID. As a raw-bytes request it exposes
 * bytes through getRawBytes, and doParseXml hands these to the response parser so that the parsed
 * item carries them as its image.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.android.webservice.request.BaseRawBytesRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetEventMessageDetailsRequest extends BaseRawBytesRequest<GetEventMessageDetailsResponse> {

    public GetEventMessageDetailsRequest(int tokenID, int eventMessageID) {
        super(tokenID);

        setPostData("EventMessageId", Integer.toString(eventMessageID));
    }

    @Override
    protected String getAction() {
        return "GetEventMessageDetails";
    }

    @Override
    protected GetEventMessageDetailsResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException {
        GetEventMessageDetailsResponseParser getEventMessageDetailsResponseParser = new GetEventMessageDetailsResponseParser(getRawBytes());
        return getEventMessageDetailsResponseParser.parse(xpp);
    }

    /**
     * Left empty, so this request stores nothing when cacheRequest is called with a response.
     */
    @Override
    protected void cacheRequest(byte[] response) {
    }
}

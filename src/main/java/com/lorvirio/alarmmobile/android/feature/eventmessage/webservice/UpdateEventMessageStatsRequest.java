/*
 * Sends the token-based "UpdateEventMessageStats" call, which reports whether one event message
 * was viewed and whether it was clicked. The reply is read by
 * UpdateEventMessageStatsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateEventMessageStatsRequest
        extends BaseTokenRequest<UpdateEventMessageStatsResponse> {

    /**
     * Both flags are always posted as "true" or "false". With viewed true and clicked false, the
     * request posts "true" and "false" and leaves neither one out.
     */
    public UpdateEventMessageStatsRequest(int tokenID, int eventMessageID, boolean viewed, boolean clicked) {
        super(tokenID);

        setPostData("EventMessageId", Integer.toString(eventMessageID));
        setPostData("EventMessageViewed", Boolean.toString(viewed));
        setPostData("EventMessageClicked", Boolean.toString(clicked));
    }

    @Override
    protected String getAction() {
        return "UpdateEventMessageStats";
    }

    @Override
    protected UpdateEventMessageStatsResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException {
        UpdateEventMessageStatsResponseParser updateEventMessageStatsResponseParser = new UpdateEventMessageStatsResponseParser();
        return updateEventMessageStatsResponseParser.parse(xpp);
    }
}

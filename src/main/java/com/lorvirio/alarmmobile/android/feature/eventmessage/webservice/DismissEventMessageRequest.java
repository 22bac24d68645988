/*
 * Builds the token-based "DismissEventMessage" call, which dismisses one event message and can
 * also ask that its event type be prevented in future. The XML reply goes to
 * DismissEventMessageResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DismissEventMessageRequest
        extends BaseTokenRequest<DismissEventMessageResponse> {

    /**
     * The token ID goes to the base class, and the message ID and flag are posted as strings: 42
     * and true become "42" and "true".
     */
    public DismissEventMessageRequest(int tokenID, int eventMessageID, boolean dismissEventType) {
        super(tokenID);

        setPostData("EventMessageId", Integer.toString(eventMessageID));
        setPostData("PreventEventTypeInFuture", Boolean.toString(dismissEventType));
    }

    @Override
    protected String getAction() {
        return "DismissEventMessage";
    }

    /**
     * Each call creates a new parser, so no parsing state carries over between replies.
     */
    @Override
    protected DismissEventMessageResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException {
        DismissEventMessageResponseParser dismissEventMessageResponseParser = new DismissEventMessageResponseParser();
        return dismissEventMessageResponseParser.parse(xpp);
    }
}

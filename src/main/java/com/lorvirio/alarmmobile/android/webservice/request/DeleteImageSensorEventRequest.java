/*
 * Builds the token-authenticated "DeleteImageSensorEvent" call. It posts one event id, and a new
 * DeleteImageSensorEventResponseParser parses the XML reply.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.DeleteImageSensorEventResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteImageSensorEventResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeleteImageSensorEventRequest extends BaseTokenRequest<DeleteImageSensorEventResponse> {


    public DeleteImageSensorEventRequest(int storedToken, Long eventId) {
        super(storedToken);
        // eventId is a boxed Long, so Long.toString unboxes it. A null id throws
        // NullPointerException here, while a value such as 42 is posted as "42".
        setPostData("EventId", Long.toString(eventId));
    }

    @Override
    protected DeleteImageSensorEventResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DeleteImageSensorEventResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "DeleteImageSensorEvent";
    }
}

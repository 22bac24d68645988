/*
 * Requests event history for one device between two dates, starting from a given event id. The
 * constructor only forwards its arguments to BaseEventHistoryRequest, and this class only chooses
 * EventHistoryResponseParser to read the reply into a GetEventHistoryResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.EventHistoryResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetEventHistoryResponse;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An event history request.
 */
public class EventHistoryRequest extends BaseEventHistoryRequest {

    public EventHistoryRequest(int storedToken, int deviceId, Date fromDate, Date toDate, int startEventId) {

        // The final argument is fixed to true for every instance of this class.
        super(storedToken, deviceId, fromDate, toDate, startEventId, true);
    }

    @Override
    protected GetEventHistoryResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new EventHistoryResponseParser().parse(parser);
    }
}

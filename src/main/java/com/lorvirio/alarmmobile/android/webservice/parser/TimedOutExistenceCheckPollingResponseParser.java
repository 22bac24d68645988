package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.TimedOutExistenceCheckPollingResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads whether the existence check polling of one customer timed out, from the attributes of the
 * current list element.
 */
public class TimedOutExistenceCheckPollingResponseParser extends BaseParser<TimedOutExistenceCheckPollingResponse> {

    @Override
    protected TimedOutExistenceCheckPollingResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        TimedOutExistenceCheckPollingResponse response = new TimedOutExistenceCheckPollingResponse();
        response.setCustomerId(getInteger(parser, "cid", 0));
        response.setTimedOut(getBoolean(parser, "to", false));
        return response;
    }
}

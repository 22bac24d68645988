/*
 * Turns the dismiss reply into a DismissEventMessageResponse by passing the root tag declared
 * below to the base parseResponse. No node handling of its own is added.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DismissEventMessageResponseParser extends BaseResponseParser<DismissEventMessageResponse> {

    @Override
    protected DismissEventMessageResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        DismissEventMessageResponse response = new DismissEventMessageResponse();
        parseResponse(DismissMessageTag.ROOT, response, xpp);
        return response;
    }

    /**
     * ROOT is the element name handed to parseResponse for this reply.
     */
    interface DismissMessageTag {
        String ROOT = "demor";
    }
}

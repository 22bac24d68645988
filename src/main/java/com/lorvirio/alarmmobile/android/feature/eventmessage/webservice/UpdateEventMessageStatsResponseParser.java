/*
 * Reads the stats-update reply into an UpdateEventMessageStatsResponse through the base
 * parseResponse. Only the root tag is named, since the response type declares no fields of its
 * own.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateEventMessageStatsResponseParser
        extends BaseResponseParser<UpdateEventMessageStatsResponse> {

    @Override
    protected UpdateEventMessageStatsResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        UpdateEventMessageStatsResponse response = new UpdateEventMessageStatsResponse();
        parseResponse(UpdateEventMessageStatsTag.ROOT, response, xpp);
        return response;
    }

    /**
     * ROOT is the element name handed to parseResponse for this reply.
     */
    interface UpdateEventMessageStatsTag {
        String ROOT = "uemsr";
    }

}

/*
 * Builds the token-authenticated GetWellnessBehaviorData call for a user. The reply XML is handed
 * to WellnessBehaviorResponseParser. Unlike the activity request, it posts no date of its own.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.request;

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser.WellnessBehaviorResponseParser;
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WellnessBehaviorRequest extends BaseTokenRequest<GetWellnessBehaviorResponse> {

    /**
     * Leaves caching and interactivity to whatever BaseTokenRequest uses by default.
     */
    public WellnessBehaviorRequest(int userId) {
        super(userId);
    }

    /**
     * Passes the caller's cached and interactive flags straight to BaseTokenRequest.
     */
    public WellnessBehaviorRequest(int userId, boolean cached, boolean interactive) {
        super(userId, cached, interactive);
    }

    @Override
    protected String getAction() {
        return "GetWellnessBehaviorData";
    }

    @Override
    protected GetWellnessBehaviorResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new response parser is made for each reply.
        return new WellnessBehaviorResponseParser().parse(parser);
    }
}

/*
 * Builds the token-authenticated GetWellnessActivityData call for one user and one requested date.
 * The reply XML is handed to WellnessActivityResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.request;

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser.WellnessActivityResponseParser;
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Retrieves GetWellnessActivity from the web service.
 */
public class WellnessActivityRequest extends BaseTokenRequest<GetWellnessActivityResponse> {

    public WellnessActivityRequest(int userId, Date requestedDate) {
        // The base request is given the user id before any post data is added.
        super(userId);

        // The date is sent as text that BaseDateUtils formats in GMT, not in the device's time
        // zone.
        setPostData("RequestedDate", BaseDateUtils.getGmtDateFormatted(requestedDate));
    }

    @Override
    protected String getAction() {
        return "GetWellnessActivityData";
    }

    @Override
    protected GetWellnessActivityResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new response parser is made for each reply.
        return new WellnessActivityResponseParser().parse(parser);
    }
}

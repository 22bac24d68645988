/*
 * Builds the GetLocksList web request for one customer and parses its reply with
 * LocksListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.request;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.parser.LocksListResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocksListRequest extends BaseTokenRequest<GetLocksListResponse> {

    public LocksListRequest(int customerId) {
        super(customerId);
    }

    /**
     * The caching and priority flags go straight to the base request; the one-argument constructor
     * leaves them to its defaults.
     */
    public LocksListRequest(int customerId, boolean cacheResult, boolean treatAsLessImportantRequest) {
        super(customerId, cacheResult, treatAsLessImportantRequest);
    }

    /**
     * Action name sent with the request; its reply is read by LocksListResponseParser in
     * doParseXml.
     */
    @Override
    protected String getAction() {
        return "GetLocksList";
    }

    @Override
    protected GetLocksListResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        return new LocksListResponseParser().parse(xml);
    }
}

/*
 * Builds an empty DeleteFenceResponse and fills it through the base parser's parseResponse under
 * the "dfr" tag name. It adds no attribute or inner-node handling of its own, so the result holds
 * only what the base parser reads.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.DeleteFenceResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeleteFenceResponseParser extends BaseResponseParser<DeleteFenceResponse> {
    @Override
    protected DeleteFenceResponse doParse(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        DeleteFenceResponse response = new DeleteFenceResponse();
        parseResponse("dfr", response, parser);
        return response;
    }
}

/*
 * Requests the shade list under the GetShadesList action and parses the XML reply into a
 * GetShadesListResponse through ShadesListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.request;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ShadesListResponseParser;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ShadesListRequest extends BaseTokenRequest<GetShadesListResponse> {

    public ShadesListRequest(int sessionId) {
        super(sessionId);
    }

    /**
     * Both flags go straight to the BaseTokenRequest constructor, which decides what they change.
     * The one-argument constructor calls the superclass's single-argument form instead.
     */
    public ShadesListRequest(int sessionId, boolean includeLights, boolean includeDoorLocks) {
        super(sessionId, includeLights, includeDoorLocks);
    }

    @Override
    protected String getAction() {
        return "GetShadesList";
    }

    @Override
    protected GetShadesListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each reply.
        return new ShadesListResponseParser().parse(parser);
    }
}

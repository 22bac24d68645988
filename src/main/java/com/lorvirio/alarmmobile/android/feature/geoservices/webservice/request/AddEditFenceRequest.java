/*
 * Builds the token-based request that adds or edits a fence. The constructor passes the
 * appointment id to BaseTokenRequest and registers the fence fields as text post data. getAction
 * names the "AddEditFence" action, and doParseXml hands the reply to a fresh
 * AddEditFenceResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.AddEditFenceResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AddEditFenceRequest extends BaseTokenRequest<AddEditFenceResponse> {
    public AddEditFenceRequest(int selectedAppointmentId,
                               long fenceId, String fenceName, double centerLatitude, double centerLongitude, int insideRadius) {
        super(selectedAppointmentId);

        setPostData("FenceId", Long.toString(fenceId));
        setPostData("FenceName", fenceName);
        // Double.toString writes magnitudes below 0.001 in scientific notation. A coordinate of
        // 0.0005 is therefore sent as "5.0E-4", while 59.91 is sent as "59.91".
        setPostData("CenterLatitude", Double.toString(centerLatitude));
        setPostData("CenterLongitude", Double.toString(centerLongitude));
        setPostData("InsideRadius", Integer.toString(insideRadius));
    }

    @Override
    protected AddEditFenceResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new AddEditFenceResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "AddEditFence";
    }
}

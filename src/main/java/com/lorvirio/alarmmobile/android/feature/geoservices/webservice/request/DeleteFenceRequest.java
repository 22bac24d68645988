/*
 * Builds the token-based request that deletes one fence. The constructor stores the appointment id
 * through BaseTokenRequest and the fence id as "FenceId" post data. getAction names "DeleteFence",
 * and doParseXml reads the reply with a new DeleteFenceResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.DeleteFenceResponseParser;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.DeleteFenceResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DeleteFenceRequest extends BaseTokenRequest<DeleteFenceResponse> {

    public DeleteFenceRequest(int selectedAppointmentId, long fenceId) {
        super(selectedAppointmentId);

        // Long.toString writes the id in plain decimal, so 42 is sent as "42" and a negative id
        // keeps its minus sign.
        setPostData("FenceId", Long.toString(fenceId));
    }

    @Override
    protected DeleteFenceResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new DeleteFenceResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "DeleteFence";
    }
}

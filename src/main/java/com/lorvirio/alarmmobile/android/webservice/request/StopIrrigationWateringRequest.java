/*
 * Stops watering on one irrigation controller through the StopIrrigationWatering action. The
 * constructor posts only the controller id as a decimal string. doParseXml turns the reply into a
 * StopIrrigationWateringResponse through a new parser, and getAction supplies the action name.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.StopIrrigationWateringResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.StopIrrigationWateringResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StopIrrigationWateringRequest extends BaseTokenRequest<StopIrrigationWateringResponse> {

    /**
     * Only the controller id is sent; no zone or schedule field is posted.
     */
    public StopIrrigationWateringRequest(int securityToken, int controllerId) {
        super(securityToken);
        setPostData("ControllerId", Integer.toString(controllerId));
    }

    @Override
    protected StopIrrigationWateringResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        StopIrrigationWateringResponseParser parser = new StopIrrigationWateringResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "StopIrrigationWatering";
    }
}

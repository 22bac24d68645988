/*
 * Builds the token-based request that starts tracking this phone. The constructor passes the
 * appointment id to BaseTokenRequest and the device name as "DeviceName" post data. getAction
 * names "StartTrackingPhone", and doParseXml reads the reply with the
 * StartTrackingPhoneResponseParser from the shared webservice package.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.StartTrackingPhoneResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Request to start track phone.
 */
public class StartTrackingPhoneRequest extends BaseTokenRequest<StartTrackingPhoneResponse> {
    public StartTrackingPhoneRequest(int selectedAppointmentId, String deviceName) {
        super(selectedAppointmentId);

        setPostData("DeviceName", deviceName);
    }

    @Override
    protected StartTrackingPhoneResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new StartTrackingPhoneResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "StartTrackingPhone";
    }
}

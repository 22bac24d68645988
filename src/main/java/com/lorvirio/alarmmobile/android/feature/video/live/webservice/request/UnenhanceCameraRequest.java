/*
 * Builds the request for the UnenhanceCamera action on one device and panel; it posts no fields of
 * its own beyond what the base request adds, and parses the XML reply into an
 * UnenhanceCameraResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.parser.UnenhanceCameraResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.UnenhanceCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UnenhanceCameraRequest extends BaseDeviceIdTokenRequest<UnenhanceCameraResponse> {

    /**
     * Takes no view parameters, unlike the enhance request, which sends a centre point and zoom.
     */
    public UnenhanceCameraRequest(int deviceId, int securityPanelId) {
        super(deviceId, securityPanelId);
    }

    @Override
    protected String getAction() {
        return "UnenhanceCamera";
    }

    @Override
    protected UnenhanceCameraResponse doParseXml(XmlPullParser xmlParser) throws XmlPullParserException, IOException {
        return new UnenhanceCameraResponseParser().parse(xmlParser);
    }
}

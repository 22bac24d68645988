/*
 * Builds the web service request that asks the server to enhance a camera view at a given centre
 * point and zoom. It is sent as the EnhanceCamera action for one device and panel, and its XML
 * reply is parsed into an EnhanceCameraResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.parser.EnhanceCameraResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.EnhanceCameraResponse;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EnhanceCameraRequest extends BaseDeviceIdTokenRequest<EnhanceCameraResponse> {

    public EnhanceCameraRequest(int deviceId, int securityPanelId, FloatTriplet ratios) {
        super(deviceId, securityPanelId);

        // The triplet's left, middle and right values become the centre X, centre Y and zoom
        // fields, each written with String.valueOf, so 0.5f is sent as "0.5".
        setPostData("CenterXPercentage", String.valueOf(ratios.getLeft()));
        setPostData("CenterYPercentage", String.valueOf(ratios.getMiddle()));
        setPostData("Zoom", String.valueOf(ratios.getRight()));
    }

    @Override
    protected String getAction() {
        return "EnhanceCamera";
    }

    @Override
    protected EnhanceCameraResponse doParseXml(XmlPullParser xmlParser) throws XmlPullParserException, IOException {
        return new EnhanceCameraResponseParser().parse(xmlParser);
    }
}

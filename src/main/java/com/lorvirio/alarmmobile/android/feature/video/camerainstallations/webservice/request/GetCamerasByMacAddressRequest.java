/*
 * Builds the token-based request for the GetCamerasByMacAddress action, posting a single
 * MacAddress field. doParseXml turns the reply XML into a GetCamerasByMacAddressResponse through a
 * new parser on each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetCamerasByMacAddressResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCamerasByMacAddressResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCamerasByMacAddressRequest extends BaseTokenRequest<GetCamerasByMacAddressResponse> {
    public GetCamerasByMacAddressRequest(int applicationId, String macAddress) {
        super(applicationId);

        // The address is posted exactly as passed in, with no case change or null check in this
        // class.
        setPostData("MacAddress", macAddress);
    }

    @Override
    protected String getAction() {
        return "GetCamerasByMacAddress";
    }

    @Override
    protected GetCamerasByMacAddressResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetCamerasByMacAddressResponseParser parse = new GetCamerasByMacAddressResponseParser();
        return parse.parse(parser);
    }
}

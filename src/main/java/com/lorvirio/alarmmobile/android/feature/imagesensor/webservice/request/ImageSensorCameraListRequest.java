/*
 * Token-only request for the image sensor camera list. Apart from the token passed to the base
 * request, it adds no post data. It names the action "GetImageSensorCameraList" and parses the
 * reply with GetImageSensorCameraListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.parser.GetImageSensorCameraListResponseParser;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorCameraListRequest extends BaseTokenRequest<GetImageSensorCameraListResponse> {
    public ImageSensorCameraListRequest(int tokenId) {
        super(tokenId);
    }

    @Override
    protected String getAction() {
        // Action name sent with the request; it has to match the server operation.
        return "GetImageSensorCameraList";
    }

    @Override
    protected GetImageSensorCameraListResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is made for each reply, so nothing is carried over from earlier parses.
        return new GetImageSensorCameraListResponseParser().parse(parser);
    }
}

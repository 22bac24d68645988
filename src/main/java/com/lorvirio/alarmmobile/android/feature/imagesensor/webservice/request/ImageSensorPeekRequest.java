/*
 * Request for an image sensor peek. The constructor adds the device id and peek type as post data
 * alongside the token, and getAction names the "ImageSensorPeek" operation. doParseXml reads the
 * reply into an ImageSensorPeekResponse through ImageSensorPeekResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorPeekResponseParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorPeekResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorPeekRequest extends BaseTokenRequest<ImageSensorPeekResponse> {


    public ImageSensorPeekRequest(int tokenId, int deviceId, int imageSensorPeekType) {
        super(tokenId);

        // Both ints are sent as decimal strings, so device 42 with peek type 1 posts DeviceId "42"
        // and ImageSensorPeekType "1".
        setPostData("DeviceId", Integer.toString(deviceId));
        setPostData("ImageSensorPeekType", Integer.toString(imageSensorPeekType));
    }

    @Override
    protected ImageSensorPeekResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A new parser is used per reply.
        return new ImageSensorPeekResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "ImageSensorPeek";
    }
}

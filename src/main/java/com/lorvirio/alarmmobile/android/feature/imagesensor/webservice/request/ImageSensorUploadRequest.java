/*
 * Request that asks for an image upload for one event. The event id goes into the post data with
 * the token, and getAction names "ImageSensorUpload". The reply is parsed into an
 * ImageSensorUploadResponse.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorUploadResponseParser;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorUploadResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorUploadRequest extends BaseTokenRequest<ImageSensorUploadResponse> {

    public ImageSensorUploadRequest(int tokenId, long eventId) {
        super(tokenId);

        // The id is a long and is written with Long.toString, so values above the int range are
        // posted in full.
        setPostData("EventId", Long.toString(eventId));
    }

    @Override
    protected ImageSensorUploadResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each reply gets its own parser instance.
        return new ImageSensorUploadResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "ImageSensorUpload";
    }
}

/*
 * Turns the upload reply into an ImageSensorUploadResponse. doParse creates an empty response and
 * passes it to the inherited parseResponse under root element "isur". The parseAttributes override
 * adds the event status after the base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorUploadResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorUploadResponseParser extends BaseResponseParser<ImageSensorUploadResponse> {
    @Override
    protected ImageSensorUploadResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ImageSensorUploadResponse response = new ImageSensorUploadResponse();

        // The root element name has to match the server's tag for the upload reply.
        parseResponse("isur", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(ImageSensorUploadResponse response, XmlPullParser parser) {
        // Common attributes are read through the base class before the upload-specific one.
        super.parseAttributes(response, parser);

        final String imageSensorEventStatus = parser.getAttributeValue(null, "ises");
        // Integer.parseInt throws NumberFormatException when "ises" is absent (null) or not an
        // integer, so a reply without it fails to parse.
        response.setImageSensorEventStatus(Integer.parseInt(imageSensorEventStatus));
    }
}

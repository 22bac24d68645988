/*
 * Turns the peek reply into an ImageSensorPeekResponse. doParse creates an empty response and
 * passes it to the inherited parseResponse under root element "ighr". The parseAttributes override
 * adds the peek status on top of the base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorPeekResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageSensorPeekResponseParser extends BaseResponseParser<ImageSensorPeekResponse> {

    @Override
    protected ImageSensorPeekResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        ImageSensorPeekResponse response = new ImageSensorPeekResponse();

        // The root element name must match the tag the server uses for the peek reply.
        parseResponse("ighr", response, parser);

        return response;
    }

    @Override
    protected void parseAttributes(ImageSensorPeekResponse response, XmlPullParser parser) {
        // The base attributes are read first, and the peek status is added after them.
        super.parseAttributes(response, parser);

        final String imageSensorPeekStatus = parser.getAttributeValue(null, "ispr");
        // Integer.parseInt throws NumberFormatException when "ispr" is absent (null) or not a
        // whole number, so there is no default status.
        response.setImageSensorPeekStatus(Integer.parseInt(imageSensorPeekStatus));
    }
}

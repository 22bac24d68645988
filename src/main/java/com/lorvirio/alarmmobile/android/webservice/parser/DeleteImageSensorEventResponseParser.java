/*
 * Parses the delete-image-sensor-event response rooted at "diser" into a
 * DeleteImageSensorEventResponse. Besides the base attributes, it reads one required integer
 * status.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.DeleteImageSensorEventResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for the  Delete image sensor event response.
 */
public class DeleteImageSensorEventResponseParser extends BaseResponseParser<DeleteImageSensorEventResponse> {

    @Override
    protected DeleteImageSensorEventResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {

        DeleteImageSensorEventResponse resultObj = new DeleteImageSensorEventResponse();

        // "diser" is the root element name given to the base parser.
        parseResponse("diser", resultObj, xpp);

        return resultObj;
    }

    @Override
    protected void parseAttributes(DeleteImageSensorEventResponse response, XmlPullParser xpp) {
        super.parseAttributes(response, xpp);
        // ises has no fallback. A missing attribute gives null, which makes Integer.parseInt throw
        // NumberFormatException, and non-numeric text throws the same.
        response.setImageSensorEventStatus(Integer.parseInt(xpp.getAttributeValue(null, "ises")));
    }
}

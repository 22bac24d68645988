/*
 * Adds the camera request status shared by camera replies to the common response attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseCameraResponseParser<T extends BaseCameraResponse> extends BaseResponseParser<T> {

    @Override
    protected void parseAttributes(T response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // crs has no default: if it is missing or not a number, parseInt throws
        // NumberFormatException and parsing of the response fails.
        response.setCameraRequestStatus(Integer.parseInt(parser.getAttributeValue(null, "crs")));
    }
}

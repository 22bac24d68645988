/*
 * Adds the success flag and error message shared by central-station replies to the common response
 * attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCentralStationResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseCentralStationResponseParser<T extends BaseCentralStationResponse> extends BaseResponseParser<T> {

    @Override
    protected void parseAttributes(T response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // parseBoolean yields true only for "true" in any letter case, so a missing s or a value
        // like 1 reads as false; a missing em stays null.
        response.setSuccess(Boolean.parseBoolean(parser.getAttributeValue(null, "s")));
        response.setErrorMessage(parser.getAttributeValue(null, "em"));
    }
}

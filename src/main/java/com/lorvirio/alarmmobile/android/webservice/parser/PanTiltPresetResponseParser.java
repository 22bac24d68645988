package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPresetResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the moving a camera to a pan/tilt preset response from the root element "ptpr".
 */
public class PanTiltPresetResponseParser extends BaseCameraResponseParser<PanTiltPresetResponse> {

    @Override
    protected PanTiltPresetResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        PanTiltPresetResponse response = new PanTiltPresetResponse();
        parseResponse("ptpr", response, parser);
        return response;
    }
}

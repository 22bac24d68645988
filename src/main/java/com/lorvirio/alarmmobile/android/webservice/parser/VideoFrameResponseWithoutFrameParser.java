/*
 * Builds the response for a video frame request without its image and fills it through the camera
 * base parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.VideoFrameResponseWithoutFrame;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the status of a video frame response from the root element "grvfr".
 */
public class VideoFrameResponseWithoutFrameParser extends BaseCameraResponseParser<VideoFrameResponseWithoutFrame> {

    @Override
    protected VideoFrameResponseWithoutFrame doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        VideoFrameResponseWithoutFrame response = new VideoFrameResponseWithoutFrame();
        // parseResponse from BaseCameraResponseParser gets the root tag "grvfr" and the new
        // response. No frame data is read here.
        parseResponse("grvfr", response, parser);
        return response;
    }
}

/*
 * Reads a list of stream endpoints. ArrayListParser uses getListElementName to spot each item and
 * calls doParseListElement for it, which hands the item to a new VideoStreamEndpointParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.VideoStreamEndpoint;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse the video stream endpoint list in the response.
 */
public class VideoStreamEndpointListParser extends ArrayListParser<VideoStreamEndpoint> {
    @Override
    protected String getListElementName() {
        // Matches the tag VideoStreamEndpointParser checks when it reads the stream type from the
        // same element.
        return "vsei";
    }

    @Override
    protected VideoStreamEndpoint doParseListElement(final XmlPullParser parser) throws XmlPullParserException, IOException {
        return new VideoStreamEndpointParser().parse(parser);
    }
}

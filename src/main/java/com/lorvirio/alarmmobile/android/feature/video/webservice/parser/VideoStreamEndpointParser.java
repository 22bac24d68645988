/*
 * Parses one "vsei" element into a VideoStreamEndpoint by stepping tag to tag until its closing
 * tag at the starting depth. The element's own attributes give the stream type. Any "rtsp", "srtp"
 * or "webrtc" child goes to its own parser and the result is stored on the endpoint. Other tags
 * are passed over.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.VideoStreamEndpoint;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse the endpoint information.
 */
public class VideoStreamEndpointParser extends BaseParser<VideoStreamEndpoint> {
    @Override
    protected VideoStreamEndpoint doParse(final XmlPullParser parser) throws XmlPullParserException, IOException {
        final VideoStreamEndpoint result = new VideoStreamEndpoint();

        // Keep track of the starting depth since there are nested elements resulting in multiple close tags.
        final int startingDepth = parser.getDepth();

        // Each pass reads the current event before advancing, so the "vsei" start tag where
        // parsing begins is handled on the first pass.
        while (true) {
            final int currentEventType = parser.getEventType();

            // If we reach an end tag that matches our starting depth, we're at the end of this element.
            if (currentEventType == XmlPullParser.END_TAG && parser.getDepth() == startingDepth) {
                return result;
            } else if (currentEventType == XmlPullParser.START_TAG) {
                final String currentTag = parser.getName();

                if (currentTag.equals("vsei")) {
                    parseAttributes(result, parser);
                } else if (currentTag.equals("rtsp")) {
                    result.setRtspProperties(new RtspStreamEndpointParser().parse(parser));
                } else if (currentTag.equals("srtp")) {
                    result.setSrtpProperties(new SrtpStreamEndpointParser().parse(parser));
                } else if (currentTag.equals("webrtc")) {
                    result.setWebRTCProperties(new WebRTCStreamEndpointParser().parse(parser));
                }
            }

            parser.nextTag();
        }
    }

    protected void parseAttributes(final VideoStreamEndpoint response, final XmlPullParser parser) throws IOException, XmlPullParserException {
        // A missing "st" attribute passes -1 to fromInt, and StreamProtocolEnum decides what that
        // maps to.
        response.setStreamType(StreamProtocolEnum.Companion.fromInt(getInteger(parser, "st", -1)));
    }
}

package com.lorvirio.alarmmobile.android.feature.video.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.RtspStreamEndpoint;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the "rtsp" block of a video stream endpoint. Missing attributes leave the URL empty, the
 * downstream audio flag false and the buffer 0.
 * The attribute names are not named anywhere else in the code; they were chosen here, after the
 * model's property names as the sibling WebRTCStreamEndpointParser does, and the web service
 * stand-in must use the same names.
 */
public class RtspStreamEndpointParser extends BaseParser<RtspStreamEndpoint> {

    @Override
    protected RtspStreamEndpoint doParse(XmlPullParser parser) {
        RtspStreamEndpoint endpoint = new RtspStreamEndpoint();
        endpoint.setRtspUrl(getString(parser, "RtspUrl", ""));
        endpoint.setCameraSupportsDownstreamAudio(getBoolean(parser, "CameraSupportsDownstreamAudio", false));
        endpoint.setBufferForMobileRtspStreamingInMs(getInteger(parser, "BufferForMobileRtspStreamingInMs", 0));
        return endpoint;
    }
}

/*
 * Pairs the stream protocol read from a "vsei" element with the settings of whichever RTSP, SRTP
 * or WebRTC children were present. VideoStreamEndpointParser fills it, and each protocol field
 * stays null when its child element was absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;

/**
 * Video stream endpoint data. Contains the streaming protocol type and the join data for the endpoint.
 */
public class VideoStreamEndpoint {
    /**
     * Set from the "st" attribute through StreamProtocolEnum.fromInt. Nothing here checks that it
     * matches the non-null properties field, so callers should choose the properties by this
     * value.
     */
    private StreamProtocolEnum mStreamType;
    private RtspStreamEndpoint mRtspProperties;
    private SrtpStreamEndpoint mSrtpProperties;
    private WebRTCStreamEndpoint mWebRTCProperties;

    public StreamProtocolEnum getStreamType() {
        return mStreamType;
    }

    public void setStreamType(final StreamProtocolEnum streamType) {
        mStreamType = streamType;
    }

    public RtspStreamEndpoint getRtspProperties() {
        return mRtspProperties;
    }

    public void setRtspProperties(final RtspStreamEndpoint rtspProperties) {
        mRtspProperties = rtspProperties;
    }

    public SrtpStreamEndpoint getSrtpProperties() {
        return mSrtpProperties;
    }

    public void setSrtpProperties(final SrtpStreamEndpoint srtpProperties) {
        mSrtpProperties = srtpProperties;
    }

    public WebRTCStreamEndpoint getWebRTCProperties() {
        return mWebRTCProperties;
    }

    public void setWebRTCProperties(final WebRTCStreamEndpoint webRTCProperties) {
        mWebRTCProperties = webRTCProperties;
    }
}

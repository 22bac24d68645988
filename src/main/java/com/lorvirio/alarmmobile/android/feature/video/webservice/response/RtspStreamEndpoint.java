/*
 * Holds an RTSP url, a downstream audio flag and a buffer length in milliseconds, and turns them
 * into RtspStreamProperties for the streamer. The url and buffer are wrapped in an EndPointUrl
 * marked with StreamEndpointEnum.VPN. The start time, logging id, live flag and an audio dump file
 * location are added alongside.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoAudioDumpHelper;
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;

/**
 * RTSP endpoint information. Contains url data to generate the stream properties.
 */
public class RtspStreamEndpoint {
    /**
     * Passed unchanged into the EndPointUrl built by toStreamProperties.
     */
    private String mRtspUrl;
    /**
     * Becomes the first argument of RtspStreamProperties; it stays false unless a setter call
     * changes it.
     */
    private boolean mCameraSupportsDownstreamAudio;
    /**
     * Given to EndPointUrl together with the url; it stays 0 unless set.
     */
    private int mBufferForMobileRtspStreamingInMs;

    public String getRtspUrl() {
        return mRtspUrl;
    }

    public void setRtspUrl(final String rtspUrl) {
        mRtspUrl = rtspUrl;
    }

    public boolean cameraSupportsDownstreamAudio() {
        return mCameraSupportsDownstreamAudio;
    }

    public void setCameraSupportsDownstreamAudio(final boolean cameraSupportsDownstreamAudio) {
        mCameraSupportsDownstreamAudio = cameraSupportsDownstreamAudio;
    }

    public int getBufferForMobileRtspStreamingInMs() {
        return mBufferForMobileRtspStreamingInMs;
    }

    public void setBufferForMobileRtspStreamingInMs(int bufferForMobileRtspStreamingInMs) {
        mBufferForMobileRtspStreamingInMs = bufferForMobileRtspStreamingInMs;
    }

    /**
     * Convert the RtspStreamEndpoint to a StreamProperties object.
     */
    public RtspStreamProperties toStreamProperties(final float initialPlayTimeMs,
                                                   final Identifier loggingId,
                                                   final boolean isLiveStream) {

        // The endpoint url is always built with StreamEndpointEnum.VPN.
        return new RtspStreamProperties(cameraSupportsDownstreamAudio(),
                initialPlayTimeMs,
                new VideoAudioDumpHelper().getVideoAudioDumpFileLocation(),
                new EndPointUrl(StreamEndpointEnum.VPN,
                        getRtspUrl(), getBufferForMobileRtspStreamingInMs()),
                loggingId,
                isLiveStream);
    }
}

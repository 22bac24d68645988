package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Where a stream connects: the connection kind (VPN, direct, ...), the video url, the url that
 * upstream (two-way) audio is sent to, and the streaming buffer in milliseconds.
 */
public class EndPointUrl
{
    public final StreamEndpointEnum streamType;
    public final String url;
    public final String upstreamAudioUrl;
    public final int bufferForMobileRtspStreamingInMs;

    /**
     * An endpoint without upstream audio; its upstream audio url is empty.
     */
    public EndPointUrl(StreamEndpointEnum streamType, String url, int bufferForMobileRtspStreamingInMs)
    {
        this(streamType, url, "", bufferForMobileRtspStreamingInMs);
    }

    public EndPointUrl(StreamEndpointEnum streamType, String url, String upstreamAudioUrl, int bufferForMobileRtspStreamingInMs)
    {
        this.streamType = streamType;
        this.url = url;
        this.upstreamAudioUrl = upstreamAudioUrl;
        this.bufferForMobileRtspStreamingInMs = bufferForMobileRtspStreamingInMs;
    }
}

/*
 * Declares the playback events a stream reports: loading, start, pause, resume, stop and end, and
 * the results of switching to a direct connection and of the forced-delay VPN single stream. Each
 * event carries the stream's identifier.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Receives a stream's playback events for analytics, each with the stream's identifier and the
 * kind of connection (VPN, direct, ...) it uses.
 */
public interface StreamAnalyticsListener
{
    void logStartPlaybackLoad(Identifier streamAddress, StreamEndpointEnum streamEndpointEnum);

    /**
     * playerReadyToPlay is the load's outcome, passed between the identifier and the endpoint
     * kind.
     */
    void logEndPlaybackLoad(Identifier streamAddress, boolean playerReadyToPlay, StreamEndpointEnum streamEndpointEnum);

    void onStreamStart(Identifier streamAddress, StreamEndpointEnum streamEndpointEnum);

    void onStreamEnd(Identifier streamAddress, boolean endingWhileStreaming, StreamEndpointEnum streamEndpointEnum);

    /**
     * In this method the endpoint kind comes before the identifier, the reverse of most methods
     * here, so callers must keep that argument order.
     */
    void onStreamSwitchToDirectSucceeded(StreamEndpointEnum streamEndpointEnum, Identifier streamAddress);

    /**
     * This is the only callback without an endpoint kind.
     */
    void onDirectStreamFailed(Identifier streamAddress);

    void onVpnForcedDelaySingleStreamSucceeded(StreamEndpointEnum streamEndpointEnum, Identifier streamAddress);

    void onVpnForcedDelaySingleStreamFailed(StreamEndpointEnum streamEndpointEnum, Identifier streamAddress);

    void onStreamPause(Identifier streamAddress, StreamEndpointEnum streamEndpointEnum);

    void onStreamResume(Identifier streamAddress, StreamEndpointEnum streamEndpointEnum);

    void onStreamStop(Identifier streamAddress, boolean stopWhileStreaming, StreamEndpointEnum streamEndpointEnum);
}

/*
 * Receives stream lifecycle callbacks and turns each into a debug log line via BaseLogger.pd,
 * built with String.format from the stream identifier and endpoint. Only the direct-connection
 * success and failure callbacks also report to analytics: success sends the endpoint's string,
 * failure the literal "Failed". The two playback-load callbacks do nothing. The class keeps no
 * state, so the callbacks do not depend on one another or on call order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util;

import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAnalyticsListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class StreamAnalyticsLogger implements StreamAnalyticsListener
{
    @Override
    public void logStartPlaybackLoad(Identifier streamAddress, StreamEndpointEnum streamEndpointEnum)
    {
        //not currently tracked
    }

    @Override
    public void logEndPlaybackLoad(Identifier streamAddress, boolean playerReadyToPlay, StreamEndpointEnum streamEndpointEnum)
    {
        //not currently tracked
    }

    @Override
    public void onStreamStart(Identifier streamAddress, StreamEndpointEnum streamEndpointEnum)
    {
        BaseLogger.pd(String.format("%s: %s rtsp stream started", streamAddress, streamEndpointEnum));
    }

    @Override
    public void onStreamEnd(Identifier streamAddress, boolean endingWhileStreaming, StreamEndpointEnum streamEndpointEnum)
    {
        // The boolean picks the trailing phrase: true gives "Currently Streaming", false gives
        // "Not Streaming".
        BaseLogger.pd(String.format("%s: %s rtsp stream ended - %s", streamAddress, streamEndpointEnum, endingWhileStreaming ? "Currently Streaming" : "Not Streaming"));
    }

    @Override
    public void onStreamSwitchToDirectSucceeded(StreamEndpointEnum streamEndpointEnum, Identifier streamAddress)
    {
        // Unlike the start and end messages, this logs the endpoint through getStr() rather than
        // its default string form, so a null endpoint throws a NullPointerException here.
        BaseLogger.pd(String.format("%s: rtsp stream switched to Direct from: %s", streamAddress, streamEndpointEnum.getStr()));
        // Success sends the endpoint's string to the same analytics call that onDirectStreamFailed
        // feeds with "Failed", so both outcomes land in one event.
        ADCAnalyticsUtilsActions.logVideoRtspDirectConnection(streamEndpointEnum.getStr());
    }

    @Override
    public void onDirectStreamFailed(Identifier streamAddress)
    {
        BaseLogger.pd(String.format("%s: direct rtsp stream failed", streamAddress));
        ADCAnalyticsUtilsActions.logVideoRtspDirectConnection("Failed");
    }

    @Override
    public void onVpnForcedDelaySingleStreamSucceeded(StreamEndpointEnum streamEndpointEnum, Identifier streamAddress)
    {
        // VPN forced-delay outcomes are only logged and are not sent to analytics.
        BaseLogger.pd(String.format("%s: %s rtsp stream succeeded first using VPN forced delay", streamAddress, streamEndpointEnum.getStr()));
    }

    @Override
    public void onVpnForcedDelaySingleStreamFailed(StreamEndpointEnum streamEndpointEnum, Identifier streamAddress)
    {
        BaseLogger.pd(String.format("%s: %s rtsp stream failed using VPN forced delay", streamAddress, streamEndpointEnum.getStr()));
    }

    @Override
    public void onStreamPause(Identifier streamAddress, StreamEndpointEnum streamEndpointEnum)
    {
        BaseLogger.pd(String.format("%s: %s rtsp stream paused", streamAddress, streamEndpointEnum));
    }

    @Override
    public void onStreamResume(Identifier streamAddress, StreamEndpointEnum streamEndpointEnum)
    {
        BaseLogger.pd(String.format("%s: %s rtsp stream resumed", streamAddress, streamEndpointEnum));
    }

    @Override
    public void onStreamStop(Identifier streamAddress, boolean stopWhileStreaming, StreamEndpointEnum streamEndpointEnum)
    {
        // Same wording as onStreamEnd, but reports a stop rather than an end.
        BaseLogger.pd(String.format("%s: %s rtsp stream stopped - %s", streamAddress, streamEndpointEnum, stopWhileStreaming ? "Currently Streaming" : "Not Streaming"));
    }

    //region - helpers

    String getVpnForcedDelayConnectionResult(StreamEndpointEnum streamEndpointEnum, boolean succeeded)
    {
        // Joins the endpoint string and the outcome, e.g. an endpoint whose getStr() returns "X"
        // gives "X-Succeeded" when succeeded is true and "X-Failed" otherwise.
        return String.format(succeeded ? "%s-Succeeded" : "%s-Failed", streamEndpointEnum.getStr());
    }

    //endregion - helpers
}

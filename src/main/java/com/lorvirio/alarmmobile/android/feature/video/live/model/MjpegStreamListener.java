package com.lorvirio.alarmmobile.android.feature.video.live.model;

/**
 * Receives the connection states of an MJPEG stream.
 */
public interface MjpegStreamListener
{
    void onStateConnecting();

    void onStateConnected(String connectionType);

    void onStateCantConnect();

    void onStateStreamEnded();
}

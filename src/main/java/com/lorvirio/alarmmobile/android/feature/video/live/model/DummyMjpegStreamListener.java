package com.lorvirio.alarmmobile.android.feature.video.live.model;

/**
 * Listener bound to an MJPEG stream once its listeners are unbound: it ignores every state.
 */
public class DummyMjpegStreamListener implements MjpegStreamListener
{
    @Override
    public void onStateConnecting()
    {
    }

    @Override
    public void onStateConnected(String connectionType)
    {
    }

    @Override
    public void onStateCantConnect()
    {
    }

    @Override
    public void onStateStreamEnded()
    {
    }
}

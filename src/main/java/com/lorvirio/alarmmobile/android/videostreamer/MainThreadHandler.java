package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Runs work on the main thread for a stream.
 */
public interface MainThreadHandler
{
    void post(Runnable runnable);

    void postDelayed(Runnable runnable, int delayMillis);
}

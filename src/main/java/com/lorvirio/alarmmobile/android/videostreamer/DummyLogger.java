/*
 * No-op VideoLibraryLogger used as AlarmVideoLogger's default. Every log method discards its
 * message and both flags report false, so AlarmVideoLogger forwards nothing while it is installed.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public class DummyLogger implements VideoLibraryLogger
{
    @Override
    public void d(String message)
    {
    }

    @Override
    public void pd(String message)
    {
    }

    @Override
    public void e(String message)
    {
    }

    @Override
    public void pe(String message)
    {
    }

    @Override
    public void e(Throwable t, String message)
    {
    }

    @Override
    public void pe(Throwable t, String message)
    {
    }

    @Override
    public void w(String message)
    {
    }

    @Override
    public void pw(String message)
    {
    }

    @Override
    public void w(Throwable t, String message)
    {
    }

    @Override
    public void pw(Throwable t, String message)
    {
    }

    @Override
    public boolean isDebug()
    {
        return false;
    }

    @Override
    public boolean enableCodecBuffersLog()
    {
        // Follows isDebug, so buffer logging is off whenever debug is off.
        return isDebug();
    }
}

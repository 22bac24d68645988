/*
 * Adapts the app's BaseLogger to the logging interfaces of the video and Bluetooth libraries, so
 * both libraries log through one logger. Each logging method passes its message, and the throwable
 * where given, unchanged to the BaseLogger method of the same name. The three flag methods return
 * false, which turns off debug mode, codec buffer logs and scan result logs.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.videostreamer.VideoLibraryLogger;
import com.lorvirio.alarmmobile.bluetooth.common.logging.BluetoothLibraryLogger;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * One instance implements both interfaces, so the same object can be handed to either library.
 */
public class AlarmLoggerWrapper implements VideoLibraryLogger, BluetoothLibraryLogger
{
    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean enableCodecBuffersLog() {
        return false;
    }

    @Override
    public boolean getEnableScanResultLogs() {
        return false;
    }

    @Override
    public void d(String message)
    {
        BaseLogger.d(message);
    }

    /**
     * Each p-prefixed method goes to the p-prefixed BaseLogger method, never to the plain one.
     */
    @Override
    public void pd(String message)
    {
        BaseLogger.pd(message);
    }
    
    @Override
    public void e(String message)
    {
        BaseLogger.e(message);
    }

    @Override
    public void pe(String message)
    {
        BaseLogger.pe(message);
    }

    @Override
    public void e(Throwable t, String message)
    {
        BaseLogger.e(t, message);
    }

    @Override
    public void pe(Throwable t, String message)
    {
        BaseLogger.pe(t, message);
    }

    @Override
    public void w(String message)
    {
        BaseLogger.w(message);
    }

    @Override
    public void pw(String message)
    {
        BaseLogger.pw(message);
    }

    @Override
    public void w(Throwable t, String message)
    {
        BaseLogger.w(t, message);
    }

    @Override
    public void pw(Throwable t, String message)
    {
        BaseLogger.pw(t, message);
    }
}

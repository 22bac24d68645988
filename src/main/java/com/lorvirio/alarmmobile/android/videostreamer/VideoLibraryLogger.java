package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Interface that a class must implement to provide logging capability to the video streaming lib.
 */
public interface VideoLibraryLogger {

    void d(String logLine);

    void e(String logLine);

    void e(Throwable logThrowable, String logLine);

    void w(String logLine);

    void w(Throwable logThrowable, String logLine);

    /**
     * This switch is separate from isDebug(), so codec buffer logging can be enabled independently
     * of debug logging.
     */
    boolean enableCodecBuffersLog();

    boolean isDebug();

    void pd(String logLine);


    void pe(String logLine);

    void pe(Throwable logThrowable, String logLine);

    void pw(String logLine);

    void pw(Throwable logThrowable, String logLine);
}

/*
 * Static logging façade for the video streamer. It holds one VideoLibraryLogger, starting as a
 * no-op DummyLogger, and forwards each d/pd/e/pe/w/pw call to it only while that logger reports
 * debug. init swaps in a real logger. Every forwarding call takes the class lock, so messages from
 * different threads reach the logger one at a time. Callers can test isDebug first to avoid
 * building message strings.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Log helper class.
 * Logs calls are only forwarded when debug mode is ON
 */
public class AlarmVideoLogger
{
    /**
     * Starts as DummyLogger, whose isDebug is false, so every call is dropped until init installs
     * a debug logger.
     */
    private static VideoLibraryLogger logger = new DummyLogger();

    /**
     * A logger whose isDebug is false is ignored and the current one is kept. A null argument
     * throws NullPointerException at the isDebug call.
     */
    public static void init(VideoLibraryLogger loggerInstance)
    {
        if (loggerInstance.isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger = loggerInstance;
            }
        }
    }

    public static void d(String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.d(message);
            }
        }
    }

    public static void pd(String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.pd(message);
            }
        }
    }

    public static void e(String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.e(message);
            }
        }
    }

    public static void pe(String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.pe(message);
            }
        }
    }

    public static void e(Throwable t, String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.e(t, message);
            }
        }
    }

    public static void pe(Throwable t, String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.pe(t, message);
            }
        }
    }

    public static void w(String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.w(message);
            }
        }
    }

    public static void pw(String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.pw(message);
            }
        }
    }

    public static void w(Throwable t, String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.w(t, message);
            }
        }
    }

    public static void pw(Throwable t, String message)
    {
        if (isDebug())
        {
            synchronized (AlarmVideoLogger.class)
            {
                logger.pw(t, message);
            }
        }
    }

    /**
     * Asks the current logger, so while DummyLogger is in place this is false.
     */
    public static boolean isDebug()
    {
        return logger.isDebug();
    }

    /**
     * Lets codec code check whether per-buffer logging is wanted; with DummyLogger in place the
     * answer is false.
     */
    public static boolean enableCodecBuffersLog()
    {
        return logger.enableCodecBuffersLog();
    }
}

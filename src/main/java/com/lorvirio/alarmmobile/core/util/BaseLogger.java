package com.lorvirio.alarmmobile.core.util;

import android.util.Log;

import timber.log.Timber;

/**
 * Static logging entry points over Timber. Each message is tagged with the simple name of the
 * class that called the logger. The p-variants (pv, pd, pi, pw, pe) log at the PII priorities
 * 91-95, which the internal file tree drops unless PII logging is allowed.
 */
public class BaseLogger {
    public static final int PII_VERBOSE = 91;
    public static final int PII_DEBUG = 92;
    public static final int PII_INFO = 93;
    public static final int PII_WARN = 94;
    public static final int PII_ERROR = 95;

    private static final String DEFAULT_TAG = "AlarmMobile";

    public static void v(String message) {
        log(Log.VERBOSE, null, message);
    }

    public static void d(String message) {
        log(Log.DEBUG, null, message);
    }

    public static void i(String message) {
        log(Log.INFO, null, message);
    }

    public static void i(Throwable t, String message) {
        log(Log.INFO, t, message);
    }

    public static void w(String message) {
        log(Log.WARN, null, message);
    }

    public static void w(Throwable t, String message) {
        log(Log.WARN, t, message);
    }

    public static void e(String message) {
        log(Log.ERROR, null, message);
    }

    public static void e(Throwable t, String message) {
        log(Log.ERROR, t, message);
    }

    public static void pv(String message) {
        log(PII_VERBOSE, null, message);
    }

    public static void pd(String message) {
        log(PII_DEBUG, null, message);
    }

    public static void pi(String message) {
        log(PII_INFO, null, message);
    }

    public static void pw(String message) {
        log(PII_WARN, null, message);
    }

    public static void pw(Throwable t, String message) {
        log(PII_WARN, t, message);
    }

    public static void pe(String message) {
        log(PII_ERROR, null, message);
    }

    public static void pe(Throwable t, String message) {
        log(PII_ERROR, t, message);
    }

    /**
     * One letter for the level of a priority; the PII priorities read as their plain level.
     */
    public static String getLevelString(int priority) {
        switch (priority) {
            case Log.VERBOSE:
            case PII_VERBOSE:
                return "V";
            case Log.DEBUG:
            case PII_DEBUG:
                return "D";
            case Log.INFO:
            case PII_INFO:
                return "I";
            case Log.WARN:
            case PII_WARN:
                return "W";
            case Log.ERROR:
            case PII_ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                return String.valueOf(priority);
        }
    }

    /**
     * The simple name of the first class on the call stack outside the logger classes.
     */
    protected static String getTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (className.equals(BaseLogger.class.getName()) || isLoggerSubclass(className)) {
                continue;
            }
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            int innerIndex = simpleName.indexOf('$');
            if (innerIndex > 0) {
                simpleName = simpleName.substring(0, innerIndex);
            }
            return simpleName;
        }
        return DEFAULT_TAG;
    }

    private static boolean isLoggerSubclass(String className) {
        try {
            return BaseLogger.class.isAssignableFrom(Class.forName(className, false, BaseLogger.class.getClassLoader()));
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    private static void log(int priority, Throwable t, String message) {
        Timber.tag(getTag()).log(priority, t, message == null ? "null" : message);
    }
}

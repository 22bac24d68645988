/*
 * Routes app logging through Timber: init stores the context, builds the log file name and plants
 * a tree that forwards warnings, errors and "BreadCrumb" info messages to CrashReporter, and it
 * plants a file-backed LoggerTree only when a stored preference asks for one. onPermissionsUpdate
 * later turns that file tree on or off and persists the choice. onPermissionsUpdate and onLogout
 * set the volatile PII flag, which the file tree reads through isPiiAllowed. logToDataFile and
 * dropBreadCrumb send tagged Timber messages that the planted trees then receive.
 */
package com.lorvirio.alarmmobile.logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.stream.Collectors;

import timber.log.Timber;

/**
 * Provides logging methods for logging data to various listeners.
 */
public class AlarmLogger extends BaseLogger {
    /**
     * Volatile so a change made by onPermissionsUpdate or onLogout is seen on whichever thread the
     * file tree logs from; it starts false, so PII stays off until permissions grant it.
     */
    private static volatile boolean allowPii;
    /**
     * Set by init and reused by onPermissionsUpdate, so init must run before any permission
     * update.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Empty until init builds it; the file tree's path is built from this name.
     */
    private static String logFileName = "";

    public static String getLogFileName() {
        return logFileName;
    }

    public static boolean isPiiAllowed() {
        return allowPii;
    }

    /**
     * Shared formatter giving local time with milliseconds and a zone offset; it is used only in
     * formatLogMessage, which is reached only through synchronized logToDataFile.
     */
    private static final SimpleDateFormat STREAM_TOOLING_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", Locale.getDefault());
    private static boolean debugLogTreePlanted = false;

    public static synchronized void init(Context context, String logFileNamePrefix, String portalVersion) {
        AlarmLogger.context = context;
        // The name is the prefix, then the capitalized version, then ".log".
        logFileName = logFileNamePrefix + StringUtils.capitalize(portalVersion) + ".log";
        // Planted before the preference check, so crash reporting runs whether or not file logging
        // is enabled.
        Timber.plant(new CrashReportingTree());
        // Reads the persisted preference that onPermissionsUpdate writes, so file logging chosen
        // earlier resumes at start-up.
        if (new LoggerPreferencesAdapter(AlarmLogger.context).shouldLogToInternalStorage()) {
            plantInternalStorageLoggingTree(context.getFilesDir());
        }
    }

    private static void plantInternalStorageLoggingTree(final File internalFileLocation) {
        // Guards against a second file tree, since both init and onPermissionsUpdate can ask to
        // plant one.
        for (Timber.Tree tree : Timber.forest()) {
            if (tree instanceof LoggerTree && ((LoggerTree) tree).isInternalLoggingTree()) {
                BaseLogger.i("Ignoring request to plant Internal logging tree as there is already one planted.");
                return;
            }
        }

        if (RootedUtils.isDeviceRooted()) {
            BaseLogger.i("Device seems to be rooted. Skipping to plant the internal logging tree.");
            return;
        } //In case of rooted devices, skip.

        // Failures while building the handler or planting the tree are reported to CrashReporter
        // and do not reach the caller.
        try {
            AlarmLoggingFileHandler fh = new AlarmLoggingFileHandler(internalFileLocation + "/" + getLogFileName(), 5000000, 2, true, true);
            fh.setFormatter(new AlarmLogger.LogFormatter());
            // isPiiAllowed is passed as a method reference rather than its current value, so the
            // tree can see later changes to allowPii.
            Timber.plant(LoggerTree.newInstance(fh, AlarmLogger::isPiiAllowed));
            BaseLogger.i("Planted internal logging tree");
        } catch (Exception e) {
            CrashReporter.log("Exception occurred when initializing internal logging.");
            CrashReporter.logException(e);
        }
    }

    /**
     * The Boolean arguments are unboxed, so none may be null when read; with fileLoggingEnabled
     * false nothing changes, not even the PII flag.
     */
    public static synchronized void onPermissionsUpdate(Boolean fileLoggingEnabled, Boolean allowLoggingForInstaller, Boolean piiAllowed) {
        if (fileLoggingEnabled) {
            LoggerPreferencesAdapter loggerPreferencesAdapter = new LoggerPreferencesAdapter(context);
            if (allowLoggingForInstaller) {
                loggerPreferencesAdapter.setLogToInternalStorage(true);
                BaseLogger.d("setting allowPii flag to " + piiAllowed);
                allowPii = piiAllowed;
                BaseLogger.i("Starting Logging to internal storage based on recent Permissions.");
                // The PII flag is set before planting, so a newly planted tree starts with the
                // current value.
                plantInternalStorageLoggingTree(context.getFilesDir());
            } else {
                BaseLogger.i("Encountered log to internal file permission to be false");
                loggerPreferencesAdapter.setLogToInternalStorage(false);
                // Each internal-storage tree is stopped and then uprooted, so later messages no
                // longer reach the file.
                for (Timber.Tree tree : Timber.forest()) {
                    if (tree instanceof LoggerTree && ((LoggerTree) tree).isInternalLoggingTree()) {
                        BaseLogger.i("Stopping to Log to internal storage based on recent Permissions.");
                        ((LoggerTree) tree).stopLogging();
                        Timber.uproot(tree);
                    }
                }
            }
        }
    }

    public static void onLogout() {
        BaseLogger.d("setting allowPii flag to false because logging out.");
        // Only the flag is cleared; a planted file tree stays in place and keeps receiving
        // messages.
        allowPii = false;
    }

    // Logs an error under the current tag.
    public static synchronized void r(String message) {
        Timber.tag(getTag()).e(message);
    }

    /**
     * Same as r(String) but passes the throwable, which CrashReportingTree records as an exception
     * at error priority.
     */
    public static synchronized void r(Throwable tr, String message) {
        Timber.tag(getTag()).e(tr, message);
    }

    public static synchronized void logToDataFile(LogInfo logInfo) {
        String logMessage = formatLogMessage(logInfo);
        // Sent at debug priority, which CrashReportingTree drops, so these lines reach only the
        // other planted trees.
        Timber.tag("StreamTooling").d(logMessage);
    }

    private static String formatLogMessage(LogInfo logInfo) {
        String messageToStream;
        // Example: identifier "abc", event "Arm", device id 42 and one extra param zone=2 give
        // "<timestamp>,abc,Arm,DeviceId:42,zone:2"; a device id of -1 or an empty param map leaves
        // that part out. Extra params follow the map's iteration order.
        String timestamp = STREAM_TOOLING_DATE_FORMAT.format(new Date(System.currentTimeMillis()));
        String extraParams = logInfo.getAdditionalParams().entrySet().stream()
                .map(e -> e.getKey() + ":" + e.getValue())
                .collect(Collectors.joining(","));
        messageToStream = String.format("%s,%s,%s", timestamp, logInfo.getIdentifier(), logInfo.getEventName());
        if (logInfo.getDeviceId() != -1) {
            messageToStream += String.format(",DeviceId:%d", logInfo.getDeviceId());
        }
        if (!extraParams.isEmpty()) {
            messageToStream += String.format(",%s", extraParams);
        }
        return messageToStream;
    }

    public static synchronized void dropBreadCrumb(String message) {
        // Timber.tag sets the tag for the next log call on this thread, so the following i call
        // goes out tagged "BreadCrumb", which CrashReportingTree lets through at info priority.
        Timber.tag("BreadCrumb");
        Timber.i(message);
    }

    /**
     * Forwards filtered log messages to the crash reporter.
     */
    private static class CrashReportingTree extends Timber.Tree {

        /**
         * Verbose and debug messages and their 91/92 variants are dropped. Info and 93 pass only
         * with tag "BreadCrumb", and any other priority, such as warn, error or assert, has its
         * message sent. Example: an error with a throwable sends the message and records the
         * exception, while a breadcrumb info message with a throwable sends only the message.
         */
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {

            // 91-95 are the UI variants of the verbose, debug, info, warn and error priorities
            if (priority == Log.VERBOSE || priority == 91 || priority == Log.DEBUG || priority == 92) {
                return;
            }

            if (priority == Log.INFO || priority == 93) {
                if (!"BreadCrumb".equals(tag)) {
                    return;
                }
            }

            CrashReporter.log(message);

            if (t != null && (priority == Log.ERROR || priority == 95 || priority == Log.WARN || priority == 94)) {
                CrashReporter.logException(t);
            }
        }
    }

    /**
     * Writes only the record's message, with no time, level or line separator added.
     */
    private static class LogFormatter extends Formatter {
        @Override
        public String format(LogRecord record) {
            return record.getMessage();
        }
    }
}

/*
 * Thin static wrapper over FirebaseCrashlytics: init attaches device and build details as custom
 * keys, and the other methods forward keys, the user id, log lines and throwables to the shared
 * Crashlytics instance.
 */
package com.lorvirio.alarmmobile.logging;

import android.app.Application;

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReporter {

    /**
     * Each key is set on the process-wide instance, so calling this again overwrites the same
     * keys.
     */
    public static void init(Application application) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("Manufacturer", BaseVersionUtils.getManufacturer());
        crashlytics.setCustomKey("Model", BaseVersionUtils.getModel());
        crashlytics.setCustomKey("Product", BaseVersionUtils.getProduct());
        crashlytics.setCustomKey("Android Version", BaseVersionUtils.getReleaseVersion());
        crashlytics.setCustomKey("Mobile Device Type", BaseVersionUtils.getMobileDeviceType(application.getApplicationContext()));
        crashlytics.setCustomKey("Git Sha", "d7810ce1");
        crashlytics.setCustomKey("Branded Apps Git Sha", "c0b3697");
        crashlytics.setCustomKey("Build #", "12");
    }

    /**
     * Can run after init; it adds one more key to the same instance.
     */
    public static void initExtraProperties(final String deviceUID) {
        FirebaseCrashlytics.getInstance().setCustomKey("Device UID", deviceUID);
    }

    public static void setInt(String title, int value) {
        FirebaseCrashlytics.getInstance().setCustomKey(title, value);
    }

    public static void setBoolean(String title, boolean value) {
        FirebaseCrashlytics.getInstance().setCustomKey(title, value);
    }

    public static void setUserIdentifier(String userID) {
        FirebaseCrashlytics.getInstance().setUserId(userID);
    }

    /**
     * Adds a line to the log Crashlytics attaches to reports; AlarmLogger's crash tree and its
     * file-tree setup send text here.
     */
    public static void log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * Records a non-fatal exception without rethrowing it.
     */
    public static void logException(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }
}

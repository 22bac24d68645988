/*
 * Sends video device installation analytics events through ADCAnalyticsUtils.feature. Most
 * tracking methods pass a fixed action and one key/value parameter to logEvent, which adds the
 * shared category and screen. The two exit methods first turn the poller state into a label.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller;

import java.util.HashMap;

public class CameraInstallationsAnalyticsLogger {

    /**
     * Uses the caller's screen name, not the shared screen name, and sends no parameters.
     */
    public static void trackOpenVideoDeviceInstallationWizard(String fromScreen) {
        ADCAnalyticsUtils.feature("Video Device Installation", fromScreen,
                "Open Video installation wizard");
    }

    /**
     * Only the FINISHED poller state counts as installs complete; any other state, including null,
     * is logged as pending.
     */
    public static void trackInstallAnotherDeviceClicked(AlarmClientPoller.PollingState currentState) {
        String label = (currentState == AlarmClientPoller.PollingState.FINISHED)
                ? "AddDevice_InstallsComplete"
                : "AddInstall_Pending";
        trackExitConfigureScreen(label);
    }

    /**
     * Picks its label the same way, but with the LeaveInstall prefix, so closing can be told apart
     * from adding another device.
     */
    public static void trackConfigureScreenCloseClicked(AlarmClientPoller.PollingState currentState) {
        String analyticsValue = (currentState == AlarmClientPoller.PollingState.FINISHED)
                ? "LeaveInstall_InstallsComplete"
                : "LeaveInstall_Pending";
        trackExitConfigureScreen(analyticsValue);
    }

    /**
     * Both exit paths log under the same action and key, and differ only in the value.
     */
    private static void trackExitConfigureScreen(String analyticsValue) {
        String action = "Exits configuring camera screen";
        String key = "Exits";
        String value = analyticsValue;
        logEvent(action, key, value);
    }

    public static void trackInstallationApproach(String analyticsValue) {
        String action = "Video device installation approach";
        String key = "Install_Method";
        String value = analyticsValue;
        logEvent(action, key, value);
    }

    public static void trackStepsHelp(String analyticsValue) {
        String action = "Tutorial wizard installation";
        String key = "Steps_Help";
        String value = analyticsValue;
        logEvent(action, key, value);
    }

    public static void trackProvisioning(String analyticsValue) {
        String action = "Provisioning";
        String key = "ProvisioningMethod";
        String value = analyticsValue;
        logEvent(action, key, value);
    }

    public static void trackTroubleshooting(String analyticsValue) {
        String action = "Troubleshoot";
        String key = "Interaction";
        String value = analyticsValue;
        logEvent(action, key, value);
    }

    /**
     * Uses the same Steps_Help key as trackStepsHelp but a different action.
     */
    public static void trackSvrPostInstall(String analyticsValue) {
        String action = "SVR post install";
        String key = "Steps_Help";
        String value = analyticsValue;
        logEvent(action, key, value);
    }

    public static void trackCallOut(String analyticsValue) {
        String action = "Call out button post install";
        String key = "Interaction";
        String value = analyticsValue;
        logEvent(action, key, value);
    }

    public static void trackObjectDetection(String analyticsValue) {
        String action = "Add_RecordingRule";
        String key = "Interaction";
        String value = analyticsValue;
        logEvent(action, key, value);
    }

    /**
     * Each event carries a map with exactly one entry.
     */
    private static void logEvent(String action, String key, String value) {
        String category = "Video Device Installation";
        String screen = "Feature Screen";
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        ADCAnalyticsUtils.feature(category, screen, action, params);
    }

    /**
     * Sends the shared category and screen with no parameters.
     */
    public static void trackLedTroubleClicked() {
        ADCAnalyticsUtils.feature("Video Device Installation",
                "Feature Screen", "LED Trouble");
    }
}

/*
 * Declares the calls a presenter makes to show or clear alarms, toggle the arming options and
 * refresh branding on a screen.
 */
package com.lorvirio.alarmmobile.android.feature.security.view;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmStatusPresentable;

import java.util.ArrayList;

/**
 * View that is alarm-able
 */
public interface AlarmableView {
    /**
     * Shows the given alarms.
     */
    void showAlarms(ArrayList<AlarmPresentable> alarmsPresentableList, AlarmStatusPresentable alarmStatusPresentable,
                    boolean showClearMessagesLink, CancelableAlarm cancelableAlarm);

    /**
     * The flag is passed straight through to the implementing view.
     */
    void clearAlarms(boolean showMessagesPushedOffScreenMessage);

    /**
     * Passing false asks the view to hide the arming options.
     */
    void showArmingOptions(boolean shouldShowArmingOptions);

    /**
     * Refresh the branding
     */
    void refreshBranding();
}

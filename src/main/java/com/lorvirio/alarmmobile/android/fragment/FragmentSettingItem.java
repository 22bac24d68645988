/*
 * A settings row that opens a given fragment when tapped. Edit-dashboard screens also log an
 * analytics event first.
 */
package com.lorvirio.alarmmobile.android.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class FragmentSettingItem extends SettingItem {

    /**
     * The fragment opened on each click, fixed when the row is built.
     */
    private final Fragment mmFragmentToLaunch;
    private final AppSettingsFragment appSettingsFragment;

    public FragmentSettingItem(final AppSettingsFragment appSettingsFragment,
                               final int labelResourceId,
                               final Fragment fragmentToLaunch) {
        super(labelResourceId);
        this.appSettingsFragment = appSettingsFragment;
        mmFragmentToLaunch = fragmentToLaunch;
    }

    @Override
    public void performClick() {
        // Log Edit Dashboard Screen Clicked
        if (mmFragmentToLaunch instanceof EditDashboardFragment || mmFragmentToLaunch instanceof NewEditDashboardFragment) {
            ADCAnalyticsUtils.feature("Home", "Setting Screen", "Edit Dashboard");
        }

        // The two type checks are independent. A fragment matching neither does nothing, and one
        // matching both is started and also shown as a dialog.
        if (mmFragmentToLaunch instanceof AlarmFragment) {
            appSettingsFragment.startNewFragment((AlarmFragment)mmFragmentToLaunch,true);
        }
        if (mmFragmentToLaunch instanceof DialogFragment) {
            appSettingsFragment.showFragmentDialog((DialogFragment)mmFragmentToLaunch);
        }
    }
}

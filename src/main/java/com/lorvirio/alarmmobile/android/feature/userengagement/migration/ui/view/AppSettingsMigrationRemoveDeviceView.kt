package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view

import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationRemoveDevicePresenter
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * This step's showRadioList also takes the device name, unlike the start page variant.
 */
interface AppSettingsMigrationRemoveDeviceView : AlarmView<AppSettingsMigrationRemoveDevicePresenter>,
                                                 AppSettingsMigrationViewExtension
{
    fun enableContinueButton(enable: Boolean)

    // Sets the device name shown on this step.
    fun setupDeviceName(name: String)

    // Shows the dialog about keeping the old device's info.
    fun showKeepingOldDeviceInfoDialog()

    /**
     * Show radio buttons in a submission list layout.
     *
     * @param selectedIndex - the initial index selected, shows as checked
     * @param deviceName - the name of the device the options refer to
     * @param listener - the listener fires each time a radio is clicked
     */
    fun showRadioList(selectedIndex: Int, deviceName: String, listener: BaseRadioButtonLayout.OnRadioButtonSelectedListener)
}

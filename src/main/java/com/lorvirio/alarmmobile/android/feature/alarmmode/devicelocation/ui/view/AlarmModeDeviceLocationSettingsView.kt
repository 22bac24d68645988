package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.view

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.presenter.AlarmModeDeviceLocationSettingsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Screen for Alarm Mode device location sharing settings. Its presenter type is
 * AlarmModeDeviceLocationSettingsPresenter.
 */
interface AlarmModeDeviceLocationSettingsView : AlarmView<AlarmModeDeviceLocationSettingsPresenter> {

    /**
     * Sets switch position.
     *
     * @param checked Indicates whether switch is checked.
     */
    fun setSwitch(checked: Boolean)

    /**
     * Hides Alarm Mode Device Location Settings card.
     */
    fun disableAlarmModeDeviceLocationSharingCard()

    /**
     * Either shows or hides the OS push notification disabled card.
     *
     * @param shouldAlwaysShow Indicates whether to always show the card.
     */
    fun showOrHidePushNotificationIssueCard(shouldAlwaysShow: Boolean)

    /**
     * Opens the system notification settings.
     */
    fun showSystemGroupNotificationsView()

    /**
     * The settings alert has a matching hide call. The feature-disabled alert does not.
     */
    fun showAlarmModeFeatureDisabledAlert()
    fun showAlarmModeFeatureSettingsAlert()
    fun hideAlarmModeFeatureSettingsAlert()
}

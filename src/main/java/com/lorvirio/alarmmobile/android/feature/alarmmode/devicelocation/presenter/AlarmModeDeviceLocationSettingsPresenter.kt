/*
 * Defines the presenter contract for the device-location settings screen. It ties together the
 * settings view and client through AlarmPresenter and exposes
 * AlarmModeDeviceLocationPresenterState through PresenterState. It also takes three user actions
 * from the view: the switch, a granularity choice, and a tap on the push-notification issue.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.presenter

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter.AlarmModeDeviceLocationPresenterState
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client.AlarmModeDeviceLocationSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.ui.view.AlarmModeDeviceLocationSettingsView
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AlarmModeDeviceLocationSettingsPresenter :
    AlarmPresenter<AlarmModeDeviceLocationSettingsView, AlarmModeDeviceLocationSettingsClient>,
    PresenterState<AlarmModeDeviceLocationPresenterState>{

    /**
     * Receives the switch's new value rather than a bare toggle, so implementations are given the
     * target state directly.
     */
    fun switchToggled(newValue: Boolean)

    fun locationGranularityChanged(granularity: AlarmModeDeviceLocationGranularity)

    fun pushNotificationIssueClicked()
}

/*
 * Defines the presenter for the alarm mode settings screen, ties it to its view and client types,
 * and adds the toggle and geolocation issue actions the view triggers.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client.AlarmModeSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.view.AlarmModeSettingsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AlarmModeSettingsPresenter: AlarmPresenter<AlarmModeSettingsView, AlarmModeSettingsClient> {
    fun handleAlarmModeSettingToggle(enabled: Boolean)
    fun geoLocationIssueClicked()
}

/*
 * View contract the details presenter drives: a progress bar, the initial text, the list of
 * available device-type toggles or an empty state, and a multi-system-access limit message.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view

import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlsSettingsSwitchRowItem
import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlsSettingsDetailsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DeviceControlsSettingsDetailsView : AlarmView<DeviceControlsSettingsDetailsPresenter> {
    fun displayProgressBar()
    fun startIntroFragment()
    fun initializeUi(maxSettings: Boolean, description: String)
    fun showAvailableDeviceTypes(rowItems: List<DeviceControlsSettingsSwitchRowItem>)
    /**
     * This method and displayNoAvailableDeviceTypes take the same shouldDisabledToggle flag, so
     * the populated and empty states receive the same toggle setting.
     */
    fun displayDeviceTypes(shouldDisabledToggle: Boolean)
    fun displayNoAvailableDeviceTypes(shouldDisabledToggle: Boolean)
    fun updateUi(isMRR: Boolean, shouldDisabledToggle: Boolean)
    fun displayMsaLimitMessage()
}

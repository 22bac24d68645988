package com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter

import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.DeviceControlClient
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter.DeviceControlsSettingsSwitchRowAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlsSettingsDetailsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for one system's device controls settings. It is also the delegate the switch rows use
 * to read and change lock screen access.
 */
interface DeviceControlsSettingsDetailsPresenter :
    AlarmPresenter<DeviceControlsSettingsDetailsView, DeviceControlClient>, DeviceControlsSettingsSwitchRowAdapterDelegate {
    /**
     * Enables/disables device controls for the customer
     */
    fun toggleSystemEnabled()

    /**
     * Called to update the UI
     */
    fun updateUi()

    /**
     * Called when the intro is clicked
     */
    fun onIntroClick()
}

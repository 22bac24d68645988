package com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter

import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter.DeviceControlsSettingsRowAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlsSettingsView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Defines the functionality required for interaction between the device controls settings UI and controller
 *
 */
interface DeviceControlsSettingsPresenter :
    AlarmPresenter<DeviceControlsSettingsView, AlarmNoClient>, DeviceControlsSettingsRowAdapterDelegate {

    /**
     * Called when the intro is clicked
     */
    fun onIntroClick()
}

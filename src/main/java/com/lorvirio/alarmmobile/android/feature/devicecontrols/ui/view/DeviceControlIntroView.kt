/*
 * View contract for the device-controls intro screen, with one navigation callback into the
 * settings flow.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view

import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlIntroPresenter
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DeviceControlIntroView : AlarmView<DeviceControlIntroPresenter> {

    /**
     * Receives whether sync is automatic, together with the target system.
     */
    fun launchDeviceControlsSettingsFragment( isSyncAutomatic: Boolean, systemInfo: SystemInfo)
}

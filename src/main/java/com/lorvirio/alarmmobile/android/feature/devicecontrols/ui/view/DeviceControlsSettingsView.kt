/*
 * Contract the settings fragment implements: the presenter supplies the system list and enabled
 * ids, then triggers navigation to the details or intro screen.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view

import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlsSettingsPresenter
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DeviceControlsSettingsView: AlarmView<DeviceControlsSettingsPresenter> {
    fun initializeRecyclerView(systems: List<SystemInfo>, enabledSystems: Set<Int>)
    fun startDetailsFragment(systemInfo: SystemInfo)
    fun startIntroFragment()
}

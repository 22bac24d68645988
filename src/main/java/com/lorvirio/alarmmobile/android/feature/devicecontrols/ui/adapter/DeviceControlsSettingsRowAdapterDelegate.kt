/*
 * Lets a settings row hand the tapped system to whoever opens its details screen.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo

interface DeviceControlsSettingsRowAdapterDelegate {
    fun startDetailsFragment(systemInfo: SystemInfo)
}

package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlsSettingsSwitchRowItem

/**
 * Diffs the device type switch rows: one row per device type, unchanged when the data class
 * fields match.
 */
class DeviceControlsSettingsSwitchRowDiffUtilItemCallback : DiffUtil.ItemCallback<DeviceControlsSettingsSwitchRowItem>() {
    override fun areItemsTheSame(
        oldItem: DeviceControlsSettingsSwitchRowItem,
        newItem: DeviceControlsSettingsSwitchRowItem
    ): Boolean {
        return oldItem.deviceType == newItem.deviceType
    }

    override fun areContentsTheSame(
        oldItem: DeviceControlsSettingsSwitchRowItem,
        newItem: DeviceControlsSettingsSwitchRowItem
    ): Boolean {
        return oldItem == newItem
    }
}

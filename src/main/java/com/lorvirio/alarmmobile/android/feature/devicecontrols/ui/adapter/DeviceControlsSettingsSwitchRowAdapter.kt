/*
 * Shows the lock-screen control switches, one row per DeviceControlsSettingsSwitchRowItem. Rows
 * are read from the list given to submitList, and changes to that list are diffed by the item
 * callback.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.DeviceControlsSettingsSwitchRowBinding
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlsSettingsSwitchRowItem

class DeviceControlsSettingsSwitchRowAdapter(
    private val adapterDelegate: DeviceControlsSettingsSwitchRowAdapterDelegate
) :
    ListAdapter<DeviceControlsSettingsSwitchRowItem, DeviceControlsSettingsSwitchRowViewHolder>(
        DeviceControlsSettingsSwitchRowDiffUtilItemCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceControlsSettingsSwitchRowViewHolder {
        val binding = DeviceControlsSettingsSwitchRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return DeviceControlsSettingsSwitchRowViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DeviceControlsSettingsSwitchRowViewHolder,
        position: Int
    ) {
        // Every holder gets the same delegate, which stores and returns the switch state for each
        // device type.
        holder.bind(getItem(position), adapterDelegate)
    }
}

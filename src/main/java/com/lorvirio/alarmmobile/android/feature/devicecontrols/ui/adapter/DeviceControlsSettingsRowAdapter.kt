/*
 * Lists one row per system on the device-controls settings screen. Each row shows the system's
 * name and an on or off label, and hands taps to the delegate.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.DeviceControlsSettingsRowBinding
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo

class DeviceControlsSettingsRowAdapter(
    private val systems: List<SystemInfo>,
    private val deviceControlsSettingsRowAdapterDelegate: DeviceControlsSettingsRowAdapterDelegate,
    private val enabledSystems: Set<Int>
) :
    ListAdapter<SystemInfo, DeviceControlsSettingsRowViewHolder>(DeviceControlsSystemDiffUtilItemCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeviceControlsSettingsRowViewHolder {
        val binding =
            DeviceControlsSettingsRowBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        return DeviceControlsSettingsRowViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceControlsSettingsRowViewHolder, position: Int) {
        // Rows come from the systems list given at construction, not from the ListAdapter's
        // submitted list. So the count and contents stay fixed for this adapter's life, and
        // enabledSystems is likewise a snapshot.
        holder.bind(systems[position], deviceControlsSettingsRowAdapterDelegate, enabledSystems)
    }

    override fun getItemCount(): Int {
        return systems.size
    }

}

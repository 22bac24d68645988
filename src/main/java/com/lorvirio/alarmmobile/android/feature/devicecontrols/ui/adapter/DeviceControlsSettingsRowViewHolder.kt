/*
 * Binds one system row: its name, an on or off label, and a click that opens that system's
 * details.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceControlsSettingsRowBinding
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo

class DeviceControlsSettingsRowViewHolder(
    private val binding: DeviceControlsSettingsRowBinding
) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        system: SystemInfo,
        deviceControlsSettingsRowAdapterDelegate: DeviceControlsSettingsRowAdapterDelegate,
        enabledSystems: Set<Int>
    ) {
        binding.systemName.text = system.unitDescription
        // A system counts as enabled when its customerId is in the set. For example, with {12,
        // 40}, customer 40 shows On and customer 7 shows Off.
        binding.enabled.text = if (enabledSystems.contains(system.customerId)) {
            binding.root.context.getString(R.string.on)
        } else {
            binding.root.context.getString(R.string.off)
        }
        // The listener is replaced on each bind, so a recycled row opens the system it now shows.
        binding.root.setOnClickListener {
            deviceControlsSettingsRowAdapterDelegate.startDetailsFragment(system)
        }
    }
}

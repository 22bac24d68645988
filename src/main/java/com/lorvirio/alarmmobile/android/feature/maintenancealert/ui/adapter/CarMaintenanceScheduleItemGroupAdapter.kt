/*
 * Feeds a RecyclerView with one row per maintenance schedule group, inflating the group layout and
 * giving each row its group plus the shared odometer reading. Rows are read by position from the
 * list passed to the constructor, and the item count comes from that same list.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.MaintenanceAlertGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.MaintenanceScheduleGroupItem

/**
 * The odometer reading is fixed when the adapter is built and is passed unchanged to every bound
 * row.
 */
class CarMaintenanceScheduleItemGroupAdapter(
    private val maintenanceScheduleGroupItems: List<MaintenanceScheduleGroupItem>,
    private val currentOdometerReading: Int
) : ListAdapter<MaintenanceScheduleGroupItem, CarMaintenanceScheduleItemGroupViewHolder>(
    CarMaintenanceScheduleItemGroupDiffUtilItemCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CarMaintenanceScheduleItemGroupViewHolder {
        val binding = MaintenanceAlertGroupLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CarMaintenanceScheduleItemGroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CarMaintenanceScheduleItemGroupViewHolder, position: Int) {
        holder.bind(maintenanceScheduleGroupItems[position], currentOdometerReading)
    }

    override fun getItemCount(): Int {
        return maintenanceScheduleGroupItems.size
    }
}

/*
 * Supplies the nested list inside a maintenance group row, one row per schedule item, each bound
 * with its item and the group-wide odometer reading. Rows are read by position from the
 * constructor list, whose size is the item count.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.CarMaintenanceDueLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarMaintenanceScheduleItem

/**
 * The group view holder builds a new instance on every bind, so the list reference and odometer
 * value stay fixed for this adapter's lifetime.
 */
class CarMaintenanceScheduleItemsAdapter(
    private val carMaintenanceScheduleItems: List<CarMaintenanceScheduleItem>,
    private val currentOdometerReading: Int
) : ListAdapter<CarMaintenanceScheduleItem, CarMaintenanceScheduleItemViewHolder>(
    CarMaintenanceScheduleItemDiffUtilItemCallback()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CarMaintenanceScheduleItemViewHolder {
        val binding = CarMaintenanceDueLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CarMaintenanceScheduleItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CarMaintenanceScheduleItemViewHolder, position: Int) {
        holder.bind(carMaintenanceScheduleItems[position], currentOdometerReading)
    }

    override fun getItemCount(): Int {
        return carMaintenanceScheduleItems.size
    }
}

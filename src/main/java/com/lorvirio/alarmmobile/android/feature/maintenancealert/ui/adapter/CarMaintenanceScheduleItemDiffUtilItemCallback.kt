package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarMaintenanceScheduleItem

/**
 * Diffs the schedule rows of one maintenance group: a row is the same schedule when the row id
 * matches, and unchanged when all of CarMaintenanceScheduleItem's fields match.
 */
class CarMaintenanceScheduleItemDiffUtilItemCallback : DiffUtil.ItemCallback<CarMaintenanceScheduleItem>() {
    override fun areItemsTheSame(oldItem: CarMaintenanceScheduleItem, newItem: CarMaintenanceScheduleItem): Boolean {
        return oldItem.rowId == newItem.rowId
    }

    override fun areContentsTheSame(oldItem: CarMaintenanceScheduleItem, newItem: CarMaintenanceScheduleItem): Boolean {
        return oldItem == newItem
    }
}

package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.MaintenanceScheduleGroupItem

/**
 * Diffs the maintenance alert groups: a group is the same when its overdue distance matches (the
 * groups are keyed by it), and unchanged when its schedules match too.
 */
class CarMaintenanceScheduleItemGroupDiffUtilItemCallback : DiffUtil.ItemCallback<MaintenanceScheduleGroupItem>() {
    override fun areItemsTheSame(oldItem: MaintenanceScheduleGroupItem, newItem: MaintenanceScheduleGroupItem): Boolean {
        return oldItem.distanceOverdue == newItem.distanceOverdue
    }

    override fun areContentsTheSame(oldItem: MaintenanceScheduleGroupItem, newItem: MaintenanceScheduleGroupItem): Boolean {
        return oldItem == newItem
    }
}

/*
 * Fills one maintenance group row with a pill showing how far the group is overdue in the default
 * distance unit, plus a nested list of the group's schedule items. Each bind builds a fresh layout
 * manager and CarMaintenanceScheduleItemsAdapter for the nested list, so a recycled row shows only
 * the newly bound group.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.MaintenanceAlertGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.MaintenanceScheduleGroupItem
import com.lorvirio.alarmmobile.android.util.DistanceUtils
import com.lorvirio.alarmmobile.common.actionsheet.R.drawable
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration

class CarMaintenanceScheduleItemGroupViewHolder(
    private val binding: MaintenanceAlertGroupLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(maintenanceScheduleGroupItem: MaintenanceScheduleGroupItem, currentOdometerReading: Int) {
        // 0 = miles
        if (DistanceUtils.defaultDistanceUnits == 0) {
            binding.distanceOverduePill.text =
                binding.root.context.getString(
                    R.string.maintenance_miles_overdue,
                    maintenanceScheduleGroupItem.distanceOverdue
                )
        } else {
            // Any unit value other than 0 lands here, and distanceOverdue goes into either string
            // as is, with no conversion.
            binding.distanceOverduePill.text =
                binding.root.context.getString(
                    R.string.maintenance_km_overdue,
                    maintenanceScheduleGroupItem.distanceOverdue
                )
        }

        binding.maintenanceDueList.layoutManager = LinearLayoutManager(binding.root.context)

        binding.maintenanceDueList.adapter =
            CarMaintenanceScheduleItemsAdapter(
                maintenanceScheduleGroupItem.maintenanceSchedules,
                currentOdometerReading
            )

        val dividerLine = ContextCompat.getDrawable(binding.root.context, drawable.action_sheet_line_divider)

        // The count check keeps a recycled row from stacking one more divider on every rebind. If
        // the drawable cannot be loaded, the list is left without dividers.
        if (dividerLine != null && binding.maintenanceDueList.itemDecorationCount == 0) {
            binding.maintenanceDueList.addItemDecoration(SimpleDividerItemDecoration(dividerLine))
        }
    }
}

/*
 * Shows one maintenance schedule item: its description, its repeat interval, when the next service
 * is due next to the current odometer reading, and the last service distance with its date. One
 * check of the default distance unit picks between kilometre and mile string resources. Both
 * branches pass the item's converted values.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CarMaintenanceDueLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarMaintenanceScheduleItem
import com.lorvirio.alarmmobile.android.util.DistanceUtils

import java.text.DateFormat

class CarMaintenanceScheduleItemViewHolder(
    private val binding: CarMaintenanceDueLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        carMaintenanceScheduleItem: CarMaintenanceScheduleItem,
        currentOdometerReading: Int
    ) {
        binding.descriptionText.text = carMaintenanceScheduleItem.maintenanceDescription
        val date = carMaintenanceScheduleItem.lastDateTimeUpdateUtc
        // Uses the default locale's default date style, so the text follows the device language.
        val dateString = DateFormat.getDateInstance().format(date)

        // 1 = kilometres
        if (DistanceUtils.defaultDistanceUnits == 1) {
            // Each kilometre string takes the same arguments as its mile counterpart, so the
            // branches differ only in resource id and must be changed together.
            binding.reminderScheduleText.text =
                binding.root.context.getString(
                    R.string.maintenance_reminder_schedule_km,
                    carMaintenanceScheduleItem.cycleMileageConverted
                )
            // currentOdometerReading is the adapter-wide value and is shown as given.
            binding.maintenanceDueText.text =
                binding.root.context.getString(
                    R.string.maintenance_due_with_current_odometer_km,
                    carMaintenanceScheduleItem.nextCycleMileageEndConverted, currentOdometerReading
                )
            binding.lastMaintenanceText.text =
                binding.root.context.getString(
                    R.string.last_maintenance_with_date_km,
                    carMaintenanceScheduleItem.previousCycleMileageEndConverted, dateString
                )
        } else {
            // Any unit value other than 1 falls through to the mile strings.
            binding.reminderScheduleText.text =
                binding.root.context.getString(
                    R.string.maintenance_reminder_schedule,
                    carMaintenanceScheduleItem.cycleMileageConverted
                )
            binding.maintenanceDueText.text =
                binding.root.context.getString(
                    R.string.maintenance_due_with_current_odometer,
                    carMaintenanceScheduleItem.nextCycleMileageEndConverted, currentOdometerReading
                )
            binding.lastMaintenanceText.text =
                binding.root.context.getString(
                    R.string.last_maintenance_with_date,
                    carMaintenanceScheduleItem.previousCycleMileageEndConverted, dateString
                )
        }
    }
}

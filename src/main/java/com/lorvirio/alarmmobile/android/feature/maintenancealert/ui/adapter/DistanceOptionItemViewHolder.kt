/*
 * Shows one distance option as text in kilometres or miles, and reports a tap to the presenter
 * with that option's postpone preset id.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DistanceOptionItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.DistanceOptionItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.presenter.CarMaintenanceAlertPresenter

class DistanceOptionItemViewHolder(
    private val binding: DistanceOptionItemLayoutBinding,
    private val presenter: CarMaintenanceAlertPresenter
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(distanceOptionItem: DistanceOptionItem) {
        // 1 = kilometres
        if (distanceOptionItem.unit == 1) {
            binding.distanceText.text =
                binding.root.context.getString(
                    R.string.car_distance_in_kilometres,
                    distanceOptionItem.distance
                )
        } else {
            // Any unit value other than 1 uses the mile string, not just the value for miles.
            binding.distanceText.text =
                binding.root.context.getString(
                    R.string.car_distance_in_miles,
                    distanceOptionItem.distance
                )
        }

        // Each bind sets a new listener over the previous one, so a recycled row reports the
        // option it now shows, not the one it showed before.
        binding.distanceText.setOnClickListener {
            presenter.onReminderPeriodSelected(distanceOptionItem.postponeReminderPresetId)
        }
    }
}

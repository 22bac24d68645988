/*
 * Lists the distance options for postponing a reminder, one tappable row each. Every holder shares
 * the same presenter so a tap can report the chosen option. Rows are bound by position from the
 * constructor list, whose size is the count.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.DistanceOptionItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.maintenancealert.model.DistanceOptionItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.presenter.CarMaintenanceAlertPresenter

class DistanceOptionItemAdapter(
    private val distanceOptionItems: List<DistanceOptionItem>,
    private val presenter: CarMaintenanceAlertPresenter
) : RecyclerView.Adapter<DistanceOptionItemViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DistanceOptionItemViewHolder {
        val binding = DistanceOptionItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The presenter is given at creation, not at bind, because the holder keeps it for the
        // click listener it sets in bind.
        return DistanceOptionItemViewHolder(
            binding,
            presenter
        )
    }

    override fun getItemCount(): Int {
        return distanceOptionItems.size
    }

    override fun onBindViewHolder(holder: DistanceOptionItemViewHolder, position: Int) {
        holder.bind(distanceOptionItems[position])
    }
}

/*
 * Supplies the list rows for DronePoi items in an action sheet: it inflates a row binding, shows
 * the POI name, and tells the list which items match. Selection is driven from outside through the
 * SelectableItemViewHolder calls, which toggle the row's selected state and check mark and forward
 * row clicks to a listener.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectpoi

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.DronePoiActionSheetItemBinding
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * An [AdapterDelegate] for displaying a [DronePoi]
 */
class DronePoiAdapterDelegate(
) : AdapterDelegate<DronePoi, DronePoiAdapterDelegate.ViewHolder>(DronePoi::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(DronePoiActionSheetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(model: DronePoi, viewHolder: ViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Rows are matched by poiId, so a renamed POI with the same id counts as the same row.
     */
    override fun areItemsTheSame(oldItem: DronePoi, newItem: DronePoi): Boolean {
        return oldItem.poiId == newItem.poiId
    }

    /**
     * Only name is compared because it is the only field bind puts on screen.
     */
    override fun areContentsTheSame(oldItem: DronePoi, newItem: DronePoi): Boolean {
        return oldItem.name == newItem.name
    }

    inner class ViewHolder(
        private val binding: DronePoiActionSheetItemBinding
    ) : RecyclerView.ViewHolder(binding.root),
        SelectableItemViewHolder,
        SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {

        fun bind(poi: DronePoi) {
            binding.poiName.text = poi.name
        }

        override fun updateSelection(selected: Boolean) {
            binding.root.isSelected = selected
            // GONE rather than INVISIBLE, so an unselected row keeps no space for the check mark.
            binding.selectionCheck.visibility = if (selected) View.VISIBLE else View.GONE
        }

        override fun setOnItemSelectedListener(listener: () -> Unit) {
            // Each call replaces the row's previous click listener.
            binding.root.setOnClickListener { listener() }
        }
    }
}

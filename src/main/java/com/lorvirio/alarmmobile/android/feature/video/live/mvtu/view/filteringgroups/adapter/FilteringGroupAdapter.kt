/*
 * Shows a list of FilterCameraGroup entries in the same row layout as the camera list, filled in
 * by populateGroup. A tap reports the row position, which the caller maps back to its own list,
 * and onSearchFinished rebinds all rows.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsItemRowBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper.populateGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup

internal class FilteringGroupAdapter(
    private val groups: List<FilterCameraGroup>,
    private val rowClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<FilteringGroupAdapter.ViewHolder>() {

    /**
     * The row is inflated without attaching to the parent; RecyclerView does the attaching when it
     * lays out the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            MvtuFilteringGroupsItemRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), rowClickListener
        )
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(groups[position], position)
    }

    internal class ViewHolder(private val itemBinding: MvtuFilteringGroupsItemRowBinding, private val rowClickListener: (position: Int) -> Unit)
        : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(group: FilterCameraGroup, position: Int) {
            itemBinding.apply {
                populateGroup(group)
            }

            // The listener is replaced on each bind, so a recycled row never reports the position
            // of the group it showed before.
            itemBinding.root.setOnClickListener { rowClickListener(position) }

        }
    }

    /**
     * No need to run anim, just notifyItemRangeChanged()
     */
    fun onSearchFinished(){
        // This is a content-change notice over positions 0 to groups.size - 1, so it does not
        // cover a list that grew or shrank.
        notifyItemRangeChanged(0, groups.size)
    }
}

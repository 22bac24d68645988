/*
 * Shows a list of FilterCameraMember entries as rows built from the filtering-groups row layout
 * and filled in by populateCamera. Each tap reports the row position to the caller, and
 * onSearchFinished rebinds every row.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsItemRowBinding
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper.populateCamera
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember

internal class FilteringCameraAdapter(
    private val cameras: List<FilterCameraMember>,
    private val rowClickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<FilteringCameraAdapter.ViewHolder>() {

    /**
     * attachToParent is false because RecyclerView adds the row itself; each holder shares the one
     * click callback.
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
        return cameras.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cameras[position], position)
    }

    internal class ViewHolder(private val itemBinding: MvtuFilteringGroupsItemRowBinding, private val rowClickListener: (position: Int) -> Unit)
        : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(camera: FilterCameraMember, position: Int) {
            itemBinding.apply {
                populateCamera(camera)
            }

            // The position is captured at bind time, so each rebind refreshes what a tap reports.
            itemBinding.root.setOnClickListener { rowClickListener(position) }
        }

    }

    /**
     * No need to run anim, just notifyItemRangeChanged()
     */
    fun onSearchFinished(){
        // Flags every row as changed, not inserted or removed, so the item count must not differ
        // from before.
        notifyItemRangeChanged(0, cameras.size)
    }
}

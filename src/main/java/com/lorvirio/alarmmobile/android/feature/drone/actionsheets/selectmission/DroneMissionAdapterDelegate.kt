/*
 * Shows DroneMission values as rows of a RecyclerView list. createViewHolder inflates one row
 * binding, and bindViewHolder fills in its texts. The diff callbacks tell the list whether a row
 * is the same mission and whether its content changed. Each row holder also shows or hides a check
 * mark on selection and passes row clicks to a selection listener.
 */
package com.lorvirio.alarmmobile.android.feature.drone.actionsheets.selectmission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DroneMissionActionSheetItemBinding
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class DroneMissionAdapterDelegate : AdapterDelegate<DroneMission, DroneMissionAdapterDelegate.ViewHolder>(DroneMission::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemBinding = DroneMissionActionSheetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun bindViewHolder(model: DroneMission, viewHolder: ViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Identity is missionId alone, so a renamed mission keeps its row and only has its contents
     * rebound.
     */
    override fun areItemsTheSame(oldItem: DroneMission, newItem: DroneMission): Boolean {
        return oldItem.missionId == newItem.missionId
    }

    /**
     * Uses data class equality over all three fields. For example, the same id with poiCount 3 and
     * then 4 counts as changed.
     */
    override fun areContentsTheSame(oldItem: DroneMission, newItem: DroneMission): Boolean {
        return oldItem == newItem
    }

    inner class ViewHolder(private val binding: DroneMissionActionSheetItemBinding) : RecyclerView.ViewHolder(binding.root), SelectableItemViewHolder, SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {

        fun bind(mission: DroneMission) {
            with(binding) {
                missionName.text = mission.name
                // poiCount picks the plural form and also fills the format argument, so a count of
                // 1 and a count of 5 can get different wording.
                missionPoiCount.text = itemView.context.resources.getQuantityString(R.plurals.drone_mission_poi_count, mission.poiCount, mission.poiCount)
            }
        }

        override fun updateSelection(selected: Boolean) {
            binding.root.isSelected = selected
            binding.selectionCheck.visibility = if (selected) View.VISIBLE else View.GONE
        }

        override fun setOnItemSelectedListener(listener: () -> Unit) {
            binding.root.setOnClickListener { listener() }
        }
    }
}

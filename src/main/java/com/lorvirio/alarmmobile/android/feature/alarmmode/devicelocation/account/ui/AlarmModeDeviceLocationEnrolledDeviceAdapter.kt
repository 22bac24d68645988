/*
 * Shows enrolled devices as RecyclerView rows. Callers pass a whole new list to submitList, and
 * AsyncListDiffer compares it with the current one in the background. It then notifies this
 * adapter of the inserts, removals, moves and changes it found. Both the item count and row
 * binding read differ.currentList, so they always match the list the differ has applied. Each row
 * is built and filled by an EnrolledDevicesViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.EnrolledDeviceItemBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountEnrolledDeviceModel

/**
 * RecyclerView Adapter for Enrolled Devices with the minimum required information
 */
class AlarmModeDeviceLocationEnrolledDeviceAdapter :
    RecyclerView.Adapter<EnrolledDevicesViewHolder>() {

    private var differ: AsyncListDiffer<AlarmModeAccountEnrolledDeviceModel> = AsyncListDiffer(
        this,
        object : DiffUtil.ItemCallback<AlarmModeAccountEnrolledDeviceModel>() {
            override fun areItemsTheSame(
                oldItem: AlarmModeAccountEnrolledDeviceModel,
                newItem: AlarmModeAccountEnrolledDeviceModel,
            ): Boolean {
                // Rows are matched by enrolledDeviceId, so an entry that keeps its id but changes
                // its name counts as the same row updated, not a removal plus an insert.
                return oldItem.enrolledDeviceId == newItem.enrolledDeviceId
            }

            override fun areContentsTheSame(
                oldItem: AlarmModeAccountEnrolledDeviceModel,
                newItem: AlarmModeAccountEnrolledDeviceModel,
            ): Boolean {
                // Uses the model's equals, so a matched row is rebound only when that equality
                // reports a difference.
                return oldItem == newItem
            }
        },
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnrolledDevicesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        val binding = EnrolledDeviceItemBinding.inflate(inflater, parent, false)
        return EnrolledDevicesViewHolder(binding = binding)
    }

    override fun onBindViewHolder(holder: EnrolledDevicesViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun getItem(position: Int): AlarmModeAccountEnrolledDeviceModel {
        // Throws if position is outside currentList.
        return differ.currentList[position]
    }

    override fun getItemCount(): Int {
        return differ.currentList.count()
    }

    fun submitList(items: List<AlarmModeAccountEnrolledDeviceModel>) {
        // The diff runs asynchronously, so currentList and getItemCount only change once it
        // finishes.
        differ.submitList(items)
    }
}

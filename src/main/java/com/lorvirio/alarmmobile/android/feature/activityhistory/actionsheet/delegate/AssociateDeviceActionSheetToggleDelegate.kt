package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.VideoToggleButtonBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.model.AssociateDeviceActionSheetToggleModel
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * The "associate camera" switch row of the associate device action sheet: title, description and
 * a switch that reports its state through the model's listener.
 */
class AssociateDeviceActionSheetToggleDelegate :
    AdapterDelegate<AssociateDeviceActionSheetToggleModel, AssociateDeviceActionSheetToggleDelegate.ToggleViewHolder>(
        AssociateDeviceActionSheetToggleModel::class.java
    ) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding: VideoToggleButtonBinding =
            VideoToggleButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToggleViewHolder(binding)
    }

    override fun bindViewHolder(model: AssociateDeviceActionSheetToggleModel, viewHolder: ToggleViewHolder) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: AssociateDeviceActionSheetToggleModel,
        newItem: AssociateDeviceActionSheetToggleModel
    ): Boolean {
        // The sheet holds at most one toggle.
        return true
    }

    override fun areContentsTheSame(
        oldItem: AssociateDeviceActionSheetToggleModel,
        newItem: AssociateDeviceActionSheetToggleModel
    ): Boolean {
        return oldItem == newItem
    }

    inner class ToggleViewHolder(private val binding: VideoToggleButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AssociateDeviceActionSheetToggleModel) {
            binding.apply {
                videoToggleText.text = item.buttonText
                videoToggleDescription.text = item.buttonDescription
                videoToggleSwitch.apply {
                    // The listener is removed while the state is restored, so a rebind doesn't
                    // report it as a user change.
                    setOnCheckedChangeListener(null)
                    isChecked = item.isChecked
                    isEnabled = item.isEnabled
                    setOnCheckedChangeListener(item.listener)
                }
            }
        }
    }
}

package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceStatusHistoryInfoItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows the device status history explanation of the action sheet.
 */
internal class DeviceStatusHistoryInfoItemAdapterDelegate : AdapterDelegate<DeviceStatusHistoryInfoItem, DeviceStatusHistoryInfoItemViewHolder>(DeviceStatusHistoryInfoItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = VideoSettingsDeviceStatusHistoryInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceStatusHistoryInfoItemViewHolder(binding)
    }

    override fun bindViewHolder(model: DeviceStatusHistoryInfoItem, viewHolder: DeviceStatusHistoryInfoItemViewHolder) {
        // The layout is static; there is nothing to bind.
    }

    /**
     * The model is a singleton object, so old and new items are always the same row.
     */
    override fun areItemsTheSame(oldItem: DeviceStatusHistoryInfoItem, newItem: DeviceStatusHistoryInfoItem): Boolean = true

    override fun areContentsTheSame(oldItem: DeviceStatusHistoryInfoItem, newItem: DeviceStatusHistoryInfoItem): Boolean = true
}

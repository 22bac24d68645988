package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsRemoveDeviceItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows the remove device explanation of the action sheet.
 */
class RemoveDeviceItemAdapterDelegate : AdapterDelegate<RemoveDeviceItem, RemoveDeviceItemViewHolder>(RemoveDeviceItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = VideoSettingsRemoveDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RemoveDeviceItemViewHolder(binding)
    }

    override fun bindViewHolder(model: RemoveDeviceItem, viewHolder: RemoveDeviceItemViewHolder) {
        // The layout is static; there is nothing to bind.
    }

    /**
     * The model is a singleton object, so old and new items are always the same row.
     */
    override fun areItemsTheSame(oldItem: RemoveDeviceItem, newItem: RemoveDeviceItem): Boolean = true

    override fun areContentsTheSame(oldItem: RemoveDeviceItem, newItem: RemoveDeviceItem): Boolean = true
}

package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.VideoSettingsRemoveDeviceItemBinding

/**
 * ViewHolder for the remove device warning action sheet RecyclerView.
 */
class RemoveDeviceItemViewHolder(
    binding: VideoSettingsRemoveDeviceItemBinding
) : RecyclerView.ViewHolder(binding.root)

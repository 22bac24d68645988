/*
 * Holds the inflated info item layout's root view. It keeps no reference to the binding, so
 * nothing is bound after creation.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsDeviceStatusHistoryInfoItemBinding

internal class DeviceStatusHistoryInfoItemViewHolder(
    binding: VideoSettingsDeviceStatusHistoryInfoItemBinding
) : RecyclerView.ViewHolder(binding.root)

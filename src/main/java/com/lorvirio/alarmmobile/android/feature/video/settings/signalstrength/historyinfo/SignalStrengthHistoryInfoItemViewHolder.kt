/*
 * Holder for the history info row layout; it wraps the binding's root view, keeps no reference to
 * the binding and binds no data.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSignalStrengthHistoryInfoItemBinding

class SignalStrengthHistoryInfoItemViewHolder(binding: VideoSettingsSignalStrengthHistoryInfoItemBinding) :
    RecyclerView.ViewHolder(binding.root)

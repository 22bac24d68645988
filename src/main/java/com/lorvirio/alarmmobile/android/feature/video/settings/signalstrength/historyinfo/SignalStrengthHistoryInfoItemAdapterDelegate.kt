package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.historyinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsSignalStrengthHistoryInfoItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Shows the signal strength history explanation of the action sheet.
 */
class SignalStrengthHistoryInfoItemAdapterDelegate : AdapterDelegate<SignalStrengthHistoryInfoItem, SignalStrengthHistoryInfoItemViewHolder>(SignalStrengthHistoryInfoItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = VideoSettingsSignalStrengthHistoryInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SignalStrengthHistoryInfoItemViewHolder(binding)
    }

    override fun bindViewHolder(model: SignalStrengthHistoryInfoItem, viewHolder: SignalStrengthHistoryInfoItemViewHolder) {
        // The layout is static; there is nothing to bind.
    }

    /**
     * The model is a singleton object, so old and new items are always the same row.
     */
    override fun areItemsTheSame(oldItem: SignalStrengthHistoryInfoItem, newItem: SignalStrengthHistoryInfoItem): Boolean = true

    override fun areContentsTheSame(oldItem: SignalStrengthHistoryInfoItem, newItem: SignalStrengthHistoryInfoItem): Boolean = true
}

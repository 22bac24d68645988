package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.MvtuMaximumPlayingStreamsActionSheetBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Renders the maximum-playing-streams page: the information text of its layout. The model has no
 * fields, so there is nothing to bind and every item is the same.
 */
class MaximumPlayingStreamsReachedDelegate :
    AdapterDelegate<MaximumPlayingStreamsReachedModel, RecyclerView.ViewHolder>(MaximumPlayingStreamsReachedModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = MvtuMaximumPlayingStreamsActionSheetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return object : RecyclerView.ViewHolder(binding.root) {}
    }

    override fun bindViewHolder(model: MaximumPlayingStreamsReachedModel, viewHolder: RecyclerView.ViewHolder) {
        // Nothing to bind.
    }

    override fun areItemsTheSame(oldItem: MaximumPlayingStreamsReachedModel, newItem: MaximumPlayingStreamsReachedModel) = true

    override fun areContentsTheSame(oldItem: MaximumPlayingStreamsReachedModel, newItem: MaximumPlayingStreamsReachedModel) = true
}

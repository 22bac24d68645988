/*
 * Inflates header rows and binds each HeaderRowItem to a VoiceHeaderViewHolder, with identity and
 * content checks for list updates.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientVoiceHeaderBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceHeaderViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class HeaderRowAdapterDelegate :
    AdapterDelegate<HeaderRowItem, VoiceHeaderViewHolder>(HeaderRowItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): VoiceHeaderViewHolder =
        VoiceHeaderViewHolder(
            AmbientVoiceHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    /**
     * Contents compare only stringRes, so a header whose name, weight or type changes still counts
     * as unchanged and is not rebound.
     */
    override fun areContentsTheSame(oldItem: HeaderRowItem, newItem: HeaderRowItem): Boolean =
        oldItem.stringRes == newItem.stringRes

    /**
     * Identity is the id field alone, so two headers with equal id are treated as the same row.
     */
    override fun areItemsTheSame(oldItem: HeaderRowItem, newItem: HeaderRowItem): Boolean =
        oldItem.id == newItem.id

    override fun bindViewHolder(
        model: HeaderRowItem,
        viewHolder: VoiceHeaderViewHolder
    ) {
        viewHolder.bind(model)
    }
}

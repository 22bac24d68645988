/*
 * Creates, binds and diffs contact picker rows for VoiceContactResult models. The listener given
 * to the constructor is passed to the holder on every bind, and one drawable cache is shared by
 * all holders.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientCallParticipantCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceContactPickerViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactResult
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class VoiceContactAdapterDelegate(private val listener: VoiceContactClickListener) :
    AdapterDelegate<VoiceContactResult, VoiceContactPickerViewHolder>(VoiceContactResult::class.java) {

    /**
     * Shared by every holder this delegate creates and separate from the participant delegate's
     * cache.
     */
    private val drawableCache = mutableMapOf<String, Drawable>()

    override fun createViewHolder(parent: ViewGroup): VoiceContactPickerViewHolder =
        VoiceContactPickerViewHolder(
            AmbientCallParticipantCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            drawableCache
        )

    /**
     * Depends on the equals of VoiceContactResult.
     */
    override fun areContentsTheSame(oldItem: VoiceContactResult, newItem: VoiceContactResult): Boolean =
        oldItem == newItem

    /**
     * Rows match by participantId alone, so a result with the same id but other changed fields
     * counts as the same row with new contents.
     */
    override fun areItemsTheSame(oldItem: VoiceContactResult, newItem: VoiceContactResult): Boolean =
        oldItem.participantId == newItem.participantId

    override fun bindViewHolder(
        model: VoiceContactResult,
        viewHolder: VoiceContactPickerViewHolder
    ) {
        viewHolder.bind(model, listener)
    }
}

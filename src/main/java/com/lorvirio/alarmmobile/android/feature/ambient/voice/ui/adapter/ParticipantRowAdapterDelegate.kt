/*
 * Creates, binds and diffs participant rows. One drawable cache is handed to every view holder
 * this delegate creates. Changes limited to call status or its colour are reported as payloads so
 * a holder can update those parts only.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.AmbientCallParticipantCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view.VoiceCallScreenParticipantViewHolder
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.ParticipantRowPayloadType
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class ParticipantRowAdapterDelegate :
    AdapterDelegate<ParticipantRowItem, VoiceCallScreenParticipantViewHolder>(ParticipantRowItem::class.java) {

    /**
     * Keyed by string and kept for the delegate's lifetime, so every holder created here receives
     * this same map.
     */
    private val drawableCache = mutableMapOf<String, Drawable>()
    override fun createViewHolder(parent: ViewGroup): VoiceCallScreenParticipantViewHolder =
        VoiceCallScreenParticipantViewHolder(
            AmbientCallParticipantCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            drawableCache
        )

    /**
     * Uses data class equality over every constructor property, including clickListener, so a
     * listener that compares unequal makes the contents differ.
     */
    override fun areContentsTheSame(oldItem: ParticipantRowItem, newItem: ParticipantRowItem): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: ParticipantRowItem, newItem: ParticipantRowItem): Boolean =
        oldItem.id == newItem.id

    override fun bindViewHolder(
        model: ParticipantRowItem,
        viewHolder: VoiceCallScreenParticipantViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun bindViewHolder(
        model: ParticipantRowItem,
        viewHolder: VoiceCallScreenParticipantViewHolder,
        payloads: List<Any>
    ) {
        viewHolder.bind(model, payloads)
    }

    /**
     * Lists which tracked fields changed: if only callStatus differs the result is [CALL_STATUS],
     * and if both differ it is [CALL_STATUS, CALL_STATUS_COLOR]. It returns null when neither
     * changed, even if other fields such as name differ.
     */
    override fun getChangePayload(oldItem: ParticipantRowItem, newItem: ParticipantRowItem): Any? {
        val payload = mutableListOf<ParticipantRowPayloadType>()
        if (oldItem.callStatus != newItem.callStatus) {
            payload.add(ParticipantRowPayloadType.CALL_STATUS)
        }
        if (oldItem.callStatusTextColor != newItem.callStatusTextColor) {
            payload.add(ParticipantRowPayloadType.CALL_STATUS_COLOR)
        }
        return payload.takeIf { it.isNotEmpty() }
    }
}

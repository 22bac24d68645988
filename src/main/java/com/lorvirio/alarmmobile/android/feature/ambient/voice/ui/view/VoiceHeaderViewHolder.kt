/*
 * Binds a section header row in the call-screen list. The title comes from the item's string
 * resource, and the underline visibility depends on the item's weight. Both fields are set on
 * every bind, so a recycled holder keeps nothing from a previous header.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.AmbientVoiceHeaderBinding
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.HeaderRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemWeightEnum

/**
 * View Holder for Call Screen Header
 */
class VoiceHeaderViewHolder(private val viewBinding: AmbientVoiceHeaderBinding)
    : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(model: HeaderRowItem) {
        viewBinding.apply {
            // In-call headers hide the underline. Other weights show it.
            voiceHeaderUnderline.visibility = if (model.weight == CallScreenRowItemWeightEnum.IN_CALL_HEADER_WEIGHT) View.GONE else View.VISIBLE
            headerRow.text = itemView.context.getString(model.stringRes)
        }
    }
}

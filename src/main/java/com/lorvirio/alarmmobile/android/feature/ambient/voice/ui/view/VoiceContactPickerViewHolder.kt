/*
 * Binds one contact search result into the participant card layout, styled for the picker with a
 * grey name, an add-to-call status label in its own colour and a translucent divider. The photo
 * placeholder comes from a drawable map passed in by the caller and keyed by participant id, and
 * the load callback refreshes that map. Only the status label reacts to taps, not the whole row.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCallParticipantCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.MicroApiImageUrl
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.LoadProfilePhotoUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.VoiceContactClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactResult
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum

/**
 * View Holder for Voice Contact Picker object (search list element)
 */
class VoiceContactPickerViewHolder(private val viewBinding: AmbientCallParticipantCardBinding,
                                   private val drawableCache: MutableMap<String, Drawable>)
    : RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(model: VoiceContactResult, listener: VoiceContactClickListener) {
        viewBinding.apply {
            contactName.text = model.nickname
            contactName.setTextColor(ContextCompat.getColor(itemView.context, color.gray_80))
            callStatus.text = itemView.context.getString(R.string.ambient_voice_call)
            voiceElementDivider.setBackgroundColor(
                ContextCompat.getColor(itemView.context, color.white_translucent_20_percent))

            val cachedDrawable = drawableCache.getOrDefault(
                    model.participantId,
                    AmbientInjectorUtils().provideInitialDrawable(itemView.context, model.nickname)
            )
            // Headers come from wrapping the same URL in MicroApiImageUrl tagged AmbientVoice,
            // whereas the call-screen holder receives a ready MicroApiImageUrl.
            LoadProfilePhotoUseCase().run(model.participantImageUrl, cachedDrawable, contactImage, MicroApiImageUrl(model.participantImageUrl, MicroApiEnum.AmbientVoice).headers) { drawable -> drawableCache[model.participantId] = drawable }

            callStatus.setTextColor(ContextCompat.getColor(itemView.context, R.color.voice_add_to_call))
            // Each bind replaces the recycled label's earlier listener, so a tap always reports
            // this bind's participantId.
            callStatus.setOnClickListener { listener.participantClicked(model.participantId) }
        }
    }
}

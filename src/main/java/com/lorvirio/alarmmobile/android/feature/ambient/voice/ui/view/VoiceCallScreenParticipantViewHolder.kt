/*
 * Binds a call-screen participant row showing the name, the call status text and colour, the
 * profile photo and the tap action. Loaded photos go into a drawable map passed in by the caller
 * and keyed by participant id, so later binds start from the cached image.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.view

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCallParticipantCardBinding
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.LoadProfilePhotoUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.ParticipantRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemWeightEnum
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.ParticipantRowPayloadType

/**
 * View Holder for Call Screen Participant
 * The payloads: List<Any> sent in
 * bind(model: ParticipantRowItem, payloads: List<Any>) will tell us
 * exactly what field changed and we can mimic those changes in the view by calling
 * the exact function needed to make those changes. In this case bindChanged.
 */
class VoiceCallScreenParticipantViewHolder(private val viewBinding: AmbientCallParticipantCardBinding,
                                           private val drawableCache: MutableMap<String, Drawable>)
    : RecyclerView.ViewHolder(viewBinding.root) {
    private val context: Context = itemView.context

    /**
     * An empty payload list, which is the default, does a full bind, while e.g. [CALL_STATUS]
     * resets only the status text. The click setup runs in both cases, since clickability and
     * status can change with any update.
     */
    fun bind(model: ParticipantRowItem, payloads: List<Any> = mutableListOf()) {
        if (payloads.isEmpty()) {
            bind(model)
        } else {
            bindChanged(model, payloads)
        }
        setCallParticipantOnClickListener(model)
    }

    private fun bind(item: ParticipantRowItem) {
        viewBinding.apply {
            contactName.text = item.name
            callStatus.text = context.getString(item.callStatus)
            callStatus.setTextColor(ContextCompat.getColor(context, item.callStatusTextColor))
            // The starting image is the cached drawable for item.id, or else the one
            // provideInitialDrawable builds from the name. The callback stores the drawable the
            // use case delivers under item.id.
            LoadProfilePhotoUseCase().run(item.microApiImageUrl.photoUrl, drawableCache.getOrDefault(item.id, AmbientInjectorUtils().provideInitialDrawable(itemView.context, item.name)), contactImage, headers = item.microApiImageUrl.headers) { drawable -> drawableCache[item.id] = drawable }
        }
    }

    /**
     * Payloads matching neither case are skipped, and the name and photo are never refreshed here.
     */
    private fun bindChanged(item: ParticipantRowItem, payloads: List<Any>) {
        for (payload in payloads) {
            when (payload) {
                ParticipantRowPayloadType.CALL_STATUS -> viewBinding.callStatus.text = context.getString(item.callStatus)
                ParticipantRowPayloadType.CALL_STATUS_COLOR -> viewBinding.callStatus.setTextColor(ContextCompat.getColor(context, item.callStatusTextColor))
            }
        }
    }

    private fun setCallParticipantOnClickListener(item : ParticipantRowItem) {
        viewBinding.callStatus.isEnabled = item.isClickable
        // Holders are recycled, so the old listener is cleared first. setOnClickListener(null)
        // leaves the view clickable, so the flag is reset too, and setting a listener below makes
        // it clickable again.
        itemView.setOnClickListener(null)
        itemView.isClickable = false

        // Contact-list rows add a participant only when isClickable is true. In-call rows remove
        // one only while the status is ambient_voice_connected, whatever isClickable says. Any
        // other combination leaves the row with no tap action.
        if (item.isClickable && item.weight == CallScreenRowItemWeightEnum.CONTACT_LIST_PARTICIPANT_WEIGHT) {
            itemView.setOnClickListener {
                item.clickListener.addParticipantClicked(item.id)
            }
        } else if (item.weight == CallScreenRowItemWeightEnum.IN_CALL_PARTICIPANT_WEIGHT && item.callStatus == R.string.ambient_voice_connected) {
            itemView.setOnClickListener {
                item.clickListener.removeParticipantClicked(item.id)
            }
        }
    }
}

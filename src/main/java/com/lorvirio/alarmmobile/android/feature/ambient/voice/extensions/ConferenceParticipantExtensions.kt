/*
 * Turns conference participants into the rows of the call screen. Two fixed section headers are
 * created, one row is added for each participant, and the combined list is sorted by
 * CallScreenRowItemComparator. Each participant row starts with add-to-call defaults.
 * updateCallStatus then overwrites its weight, status text, colour and clickability according to
 * the participant's ParticipantStatus, so status affects both the row's look and the weight passed
 * to the comparator.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.extensions

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.CallScreenRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.HeaderRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.ParticipantClickListener
import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.ParticipantRowItem
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemComparator
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.CallScreenRowItemWeightEnum
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.ConferenceParticipant
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceCallStatusUpdateModel

/**
 * Map a list of participants, together with the section headers, to sorted CallScreenRowItems.
 */
fun List<ConferenceParticipant>.buildParticipantsList(
    clickListener: ParticipantClickListener,
): List<CallScreenRowItem> {

    // Both headers are always present, so an empty participant list still yields a two-item list
    // containing only the headers.
    val rowItems = mutableListOf<CallScreenRowItem>(
        HeaderRowItem(id = "IN_THIS_CALL",
            weight = CallScreenRowItemWeightEnum.IN_CALL_HEADER_WEIGHT,
            stringRes = R.string.ambient_voice_in_this_call),

        HeaderRowItem(id = "CONTACTS",
            weight = CallScreenRowItemWeightEnum.CONTACT_LIST_HEADER_WEIGHT,
            stringRes = R.string.ambient_voice_ambient_contacts),
    )

    // Each participant produces exactly one row. Duplicate participants are not merged and appear
    // twice.
    this.forEach { participant ->
        rowItems.add(participant.toParticipantRowItem(clickListener))
    }

    // Items are appended headers-first, but the comparator alone decides the final order.
    // sortedWith returns a new list and leaves rowItems untouched.
    return rowItems.sortedWith(CallScreenRowItemComparator)
}

/**
 * Map our ConferenceParticipant concept to a CallScreenRowItem.
 */
private fun ConferenceParticipant.toParticipantRowItem(
    listener: ParticipantClickListener,
) = ParticipantRowItem(this.participantId,
    this.nickName,
    CallScreenRowItemWeightEnum.CONTACT_LIST_PARTICIPANT_WEIGHT,
    this.profilePhoto,
    R.string.ambient_voice_add_to_call,
    R.color.voice_add_to_call,
    clickListener = listener)
    .updateCallStatus(
        when (this.status) {
            // This when is an expression with no else branch, so it must cover every
            // ParticipantStatus. Adding a new status stops compilation here until it is mapped to
            // a VoiceCallStatusUpdateModel.
            VoiceConferenceManager.ParticipantStatus.RINGING -> {
                VoiceCallStatusUpdateModel.Ringing
            }
            VoiceConferenceManager.ParticipantStatus.CONNECTED -> {
                VoiceCallStatusUpdateModel.Connected
            }
            VoiceConferenceManager.ParticipantStatus.IDLE -> {
                VoiceCallStatusUpdateModel.ClickableIdle
            }
            VoiceConferenceManager.ParticipantStatus.IDLE_DISABLED -> {
                VoiceCallStatusUpdateModel.UnClickableIdle
            }
            VoiceConferenceManager.ParticipantStatus.REMOVING -> {
                VoiceCallStatusUpdateModel.Removing
            }
        }
    )

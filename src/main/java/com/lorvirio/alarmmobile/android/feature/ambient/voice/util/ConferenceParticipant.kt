/*
 * Holds one conference participant's id, nickname and photo as fixed values. Status and callSid
 * are var, so an instance can be updated in place, which changes it for every holder and also
 * changes its equals and hashCode results.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.MicroApiImageUrl
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceConferenceManager
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum

data class ConferenceParticipant(
    val participantId: String,
    val nickName: String,
    val profilePhoto: MicroApiImageUrl = MicroApiImageUrl("", MicroApiEnum.AmbientVoice),
    var status: VoiceConferenceManager.ParticipantStatus,
    var callSid: String = ""
)

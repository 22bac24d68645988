/*
 * Immutable record of participantId, participantStatus and callSid; absent JSON keys take the
 * empty-string defaults.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantStatusResult(
    val participantId: String = "",
    val participantStatus: String = "",
    val callSid: String = ""
)

/*
 * Two payload kinds that name a participant row's call status or its status color.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

enum class ParticipantRowPayloadType {
    CALL_STATUS,
    CALL_STATUS_COLOR
}

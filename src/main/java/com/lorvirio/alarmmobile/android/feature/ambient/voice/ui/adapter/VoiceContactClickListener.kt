/*
 * Single callback taking the participant id of a clicked contact.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

interface VoiceContactClickListener {
    fun participantClicked (participantId: String)
}

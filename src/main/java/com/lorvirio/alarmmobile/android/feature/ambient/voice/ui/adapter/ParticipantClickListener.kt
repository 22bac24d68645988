/*
 * Callbacks for add, remove and confirmed-remove actions on a participant, each taking the
 * participant id.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter

interface ParticipantClickListener {
    fun addParticipantClicked (participantId: String)
    fun removeParticipantClicked (participantId: String)
    fun removeParticipantConfirmed (participantId: String)
}

/*
 * Ties the audio dashboard card to one request type, the audio controllers request.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.card

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest

/**
 * Delegate for the Audio Dashboard card.
 */
class AudioDashboardCardDelegate : DashboardCardDelegate() {

    /**
     * Uses the canonical class name, so renaming or moving that request class changes this string.
     */
    override fun getRelevantRequests(): Set<String> = hashSetOf(GetAudioControllersRequest::class.java.canonicalName)
}

/*
 * Defines how the location history screen's TalkBack content is refreshed for three states:
 * privacy mode, no location info, or a list of locations.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent

interface AmbientLocationHistoryTalkBackActions {
    fun updateTalkBackWithPrivacyModeEnabled()
    fun updateTalkBackWithNoLocationInfo(isToday: Boolean)
    fun updateTalkBackWithLocations(
        careReceiverNickname: String,
        locations: List<LocationEvent>,
        isToday: Boolean
    )
}

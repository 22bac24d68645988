/*
 * Describes one person's marker on the map: its id, client flag, priority, optional LocationEvent,
 * photo URL or nickname initials, and ring and badge styling.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent

data class MapLocationMarkerModel
    /**
     * badgeColor is the only parameter without a default, so every construction must pass it; the
     * private showNoLocationTooltip still counts in the generated equals and hashCode.
     */
    constructor(
        var id: Int = 0,
        val isClient: Boolean = false,
        var priority: Int = 0,
        var locationEvent: LocationEvent? = null,
        var profilePhotoUrl: String? = null,
        var nickName: String? = null,
        var nickNameInitialModel: AmbientInitialModel = AmbientInitialModel(),
        private var showNoLocationTooltip: Boolean = false,
        var ringColor: Int? = null,
        val badgeColor: Int,
        val multiBadge: Boolean = false,
        var badgeImg: Int? = null,
        var badgeText: String? = null,
    ) {
}

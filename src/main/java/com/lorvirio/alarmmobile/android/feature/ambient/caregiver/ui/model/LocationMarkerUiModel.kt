/*
 * Holds mutable state for one map marker: an optional location event, photo URL and nickname, plus
 * an initials model that is never null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model

import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent

data class LocationMarkerUiModel(
    var showApproximateLocation: Boolean = false,
    var locationEvent: LocationEvent? = null,
    var profilePhotoUrl: String? = null,
    var nickName: String? = null,
    var nickNameInitialModel: AmbientInitialModel = AmbientInitialModel()
)

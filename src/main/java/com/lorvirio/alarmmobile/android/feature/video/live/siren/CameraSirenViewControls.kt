/*
 * Lets a caller push a new siren UI state for one camera member to the view that shows it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface CameraSirenViewControls {
    fun updateCameraSirenState(
        cameraMemberModel: CameraMemberModel,
        sirenUiState: SirenUiState
    )
}

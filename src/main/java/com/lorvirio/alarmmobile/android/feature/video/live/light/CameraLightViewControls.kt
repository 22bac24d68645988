/*
 * Lets a view receive a new camera light state for one specific camera member.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface CameraLightViewControls {
    fun updateCameraLightState(
        cameraMember: CameraMemberModel,
        state: CameraLightUiState
    )
}

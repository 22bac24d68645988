/*
 * Camera light control state: hidden, or visible as on, off or loading.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light

sealed class CameraLightUiState {
    object Hidden : CameraLightUiState()
    sealed class Visible : CameraLightUiState() {
        object LightTurnedOn : Visible()
        object LightTurnedOff : Visible()
        object Loading : Visible()
    }
}

/*
 * Receives siren button clicks together with the state that applies when the click happens.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren

interface CameraSirenViewListener {
    fun onCameraSirenClicked(sirenUiState: SirenUiState)
}

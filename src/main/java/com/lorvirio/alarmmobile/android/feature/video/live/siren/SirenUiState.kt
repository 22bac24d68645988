/*
 * Describes what the siren control shows. Enabled and Disabled toggle the whole control, the other
 * four set its look, and isCompact hides the label.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren

sealed class SirenUiState {
    object Enabled : SirenUiState()

    object Disabled : SirenUiState()

    /**
     * Only Inactive is a data class, so it compares by value; Active and the pending states
     * compare by identity.
     */
    data class Inactive(val showButton: Boolean) : SirenUiState()

    class Active(
        val showButton: Boolean,
        val isCompact: Boolean,
        val showIcon: Boolean,
    ) : SirenUiState()

    class PendingStart(val isCompact: Boolean) : SirenUiState()

    class PendingStop(val isCompact: Boolean) : SirenUiState()
}

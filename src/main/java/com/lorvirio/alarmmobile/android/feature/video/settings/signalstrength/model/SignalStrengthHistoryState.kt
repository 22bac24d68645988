/*
 * History list states: loading, empty, or content holding the rows to display.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

sealed class SignalStrengthHistoryState {
    object Loading : SignalStrengthHistoryState()
    object Empty : SignalStrengthHistoryState()
    data class Content(val items: List<SignalStrengthHistoryItemUiModel>) : SignalStrengthHistoryState()
}

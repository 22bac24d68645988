/*
 * Display row for a history sample: a formatted date-time plus either a strength with its health,
 * or Unknown.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

data class SignalStrengthHistoryItemUiModel(
    val data: Data,
    val dateTime: String,
) {

    sealed class Data {
        data class Content(
            val signalStrength: Int,
            val signalHealth: SignalHealth,
        ) : Data()

        object Unknown : Data()
    }
}

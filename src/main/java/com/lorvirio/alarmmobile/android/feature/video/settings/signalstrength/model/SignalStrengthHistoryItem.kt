/*
 * One history sample at a UTC timestamp; its strength may be null.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

data class SignalStrengthHistoryItem(
    val signalStrength: Int?,
    val utcTimestamp: Long,
)

/*
 * Holds one signal strength reading with its UTC last-update timestamp.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model

data class SignalStrength(
    val signalStrength: Int,
    val lastUpdatedUtcTimestamp: Long,
) {
    companion object
}

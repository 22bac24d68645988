/*
 * Holds one feeling report: a status code and the time it was recorded.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.model

data class FeelingEvent(
    val feelingStatus: Int,
    val feelingTimestamp: Long
)

package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

// HEADER exists for labels within the participant list
enum class CallScreenRowItemTypeEnum(private val viewType: Int) {
    /**
     * The two row kinds carry distinct view types, 0 and 1.
     */
    HEADER(0),
    PARTICIPANT(1)
}

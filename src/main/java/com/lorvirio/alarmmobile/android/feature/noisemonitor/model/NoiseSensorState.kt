package com.lorvirio.alarmmobile.android.feature.noisemonitor.model

/**
 * State of a noise sensor as sent by the server, whose int value is the ordinal. OFFLINE comes first,
 * so the default 0 of [NoiseSensorItem.sensorState] and the parser's default both read as offline.
 */
enum class NoiseSensorState {
    OFFLINE,
    NORMAL,
    ACTIVE;

    companion object {
        /**
         * Unknown values are treated as offline.
         */
        fun fromInt(value: Int): NoiseSensorState = entries.getOrElse(value) { OFFLINE }
    }
}

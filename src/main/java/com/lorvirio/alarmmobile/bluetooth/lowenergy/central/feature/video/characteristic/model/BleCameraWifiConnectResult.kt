/*
 * Maps each result byte from -1 through 9 to a named connect outcome.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

enum class BleCameraWifiConnectResult(val byte: Byte) {
    UNKNOWN_ERROR(-1),
    REQUEST_ACCEPTED(0),
    GENERIC_ERROR(1),
    UNAUTHORIZED(2),
    VALIDATION_ERROR(3),
    PAYLOAD_PARSING_ERROR(4),
    FAILED_CONNECTION(5),
    WIFI_CONNECTED(6),
    VPN_CONNECTED(7),
    CONNECTION_TIMED_OUT(8),
    CONNECTION_ATTEMPTED(9);

    companion object {
        /**
         * Returns null, not UNKNOWN_ERROR, for any byte outside -1 through 9, so callers must
         * handle the missing case.
         */
        fun fromByte(byte: Byte) = entries.firstOrNull { it.byte == byte }
    }
}

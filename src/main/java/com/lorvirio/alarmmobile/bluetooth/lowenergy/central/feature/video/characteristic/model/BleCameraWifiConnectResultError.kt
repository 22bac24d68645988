/*
 * Keeps only the error outcomes of BleCameraWifiConnectResult, each reusing that result's byte so
 * the two enums stay aligned by value.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

enum class BleCameraWifiConnectResultError(val errorCode: Byte) {
    UNKNOWN_ERROR(BleCameraWifiConnectResult.UNKNOWN_ERROR.byte),
    GENERIC_ERROR(BleCameraWifiConnectResult.GENERIC_ERROR.byte),
    UNAUTHORIZED(BleCameraWifiConnectResult.UNAUTHORIZED.byte),
    VALIDATION_ERROR(BleCameraWifiConnectResult.VALIDATION_ERROR.byte),
    PAYLOAD_PARSING_ERROR(BleCameraWifiConnectResult.PAYLOAD_PARSING_ERROR.byte),
    FAILED_CONNECTION(BleCameraWifiConnectResult.FAILED_CONNECTION.byte),
    CONNECTION_TIMED_OUT(BleCameraWifiConnectResult.CONNECTION_TIMED_OUT.byte);

    companion object {
        /**
         * Matches by byte. A null result, or a non-error one such as REQUEST_ACCEPTED,
         * WIFI_CONNECTED or CONNECTION_ATTEMPTED, matches no entry and falls back to
         * UNKNOWN_ERROR.
         */
        fun fromResult(
            result: BleCameraWifiConnectResult?
        ): BleCameraWifiConnectResultError =
            entries.firstOrNull { result?.byte == it.errorCode } ?: UNKNOWN_ERROR
    }
}

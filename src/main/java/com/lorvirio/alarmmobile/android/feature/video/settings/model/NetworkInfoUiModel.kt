/*
 * Turns a device's optional NetworkInfo into one of three UI variants, each carrying the device
 * name, so screens can branch on connection type with non-null strings.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.model

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo

sealed class NetworkInfoUiModel {
    abstract val deviceName: String

    data class WiFi(
        override val deviceName: String,
        val networkName: String,
        val frequencyBand: String
    ) : NetworkInfoUiModel()

    data class Ethernet(
        override val deviceName: String
    ) : NetworkInfoUiModel()

    data class Unknown(
        override val deviceName: String
    ) : NetworkInfoUiModel()

    companion object {
        /**
         * A null info yields Unknown, so callers can pass a missing lookup directly.
         */
        fun fromModel(deviceName: String, info: NetworkInfo?): NetworkInfoUiModel {
            return when (info) {
                null -> Unknown(deviceName)
                else -> when (info.connectivityState) {
                    NetworkInfo.ConnectivityState.Wireless -> {
                        // A missing network name or band becomes an empty string, so a Wireless
                        // state without details still maps to WiFi.
                        WiFi(
                            deviceName,
                            info.networkName.orEmpty(),
                            info.frequencyBand.orEmpty()
                        )
                    }
                    NetworkInfo.ConnectivityState.Ethernet -> {
                        Ethernet(deviceName)
                    }
                    else -> {
                        // Any other connectivity state also falls back to Unknown.
                        Unknown(deviceName)
                    }
                }
            }
        }
    }
}

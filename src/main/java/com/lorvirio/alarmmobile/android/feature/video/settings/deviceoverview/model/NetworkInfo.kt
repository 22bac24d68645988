/*
 * Parcelable network details: optional network and frequency band names, the connection type, and
 * whether signal strength is supported.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NetworkInfo(
    val networkName: String?,
    val connectivityState: ConnectivityState,
    val frequencyBand: String?,
    val supportsSignalStrength: Boolean,
) : Parcelable {

    enum class ConnectivityState {
        Wireless,
        Ethernet,
        Unknown
    }
}

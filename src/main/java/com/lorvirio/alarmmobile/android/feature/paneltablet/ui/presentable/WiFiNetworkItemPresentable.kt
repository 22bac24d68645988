/*
 * Holds the details shown for one network row (SSID, openness, signal, addresses, link speed and
 * connection outcome) and reports the NETWORK_ITEM item type code.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType

/**
 * Every field has a default, so an item can be built from any subset of them. The var fields
 * (connectivity state, link speed and the two failure flags) can change in place, and because
 * every constructor field takes part in data-class equality, such a change also changes equals and
 * hashCode.
 */
data class WiFiNetworkItemPresentable(
    val ssid: String = "",
    val isOpen: Boolean = false,
    var connectivityState: WiFiNetworkConnectivityState = WiFiNetworkConnectivityState.NOT_CONNECTED,
    val signalStrength: Int = 0,
    val isSsidBroadcastEnabled: Boolean = true,
    var linkSpeed: String = "",
    val capabilities: String = "",
    val deviceIPv4Address: String = "",
    val deviceIPv6Address: String = "",
    var authenticationFailed: Boolean = false,
    var isConnectionTimeout: Boolean = false,
    private val isManuallyConfigured: Boolean = false,
    val macAddress: String = "",
    val gateway: String = "",
    val dns: String = ""
) : WiFiNetworkPresentable {

    override val presentableType: Int
        get() = WiFiNetworkItemType.NETWORK_ITEM.code
}

/*
 * Names four Wi-Fi error states, each paired with a private integer code.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

enum class WiFiNetworkErrorType(private val code: Int) {
    DISCONNECTED(0),
    NO_NETWORKS_FOUND(1),
    CONNECTED_BUT_NO_INTERNET(2),
    UNABLE_TO_CONNECT_TO_NETWORK(3),
}

/*
 * Connection states that decide how a network row is drawn.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

enum class WiFiNetworkConnectivityState {

    NOT_CONNECTED,
    CONNECTING,
    CONNECTED

}

package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

/**
 * One label/value row of the Wi-Fi network details list (link speed, security, addresses ...).
 */
data class WiFiNetworkDetailsTextPresentable(
    val label: String,
    val value: String
)

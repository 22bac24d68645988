/*
 * Groups the seven field labels shown for a Wi-Fi network's details into one value.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

data class WiFiNetworkDetailsStrings(
    val linkSpeedLabel: String,
    val securityLabel: String,
    val ipv4AddressLabel: String,
    val ipv6AddressLabel: String,
    val macAddressLabel: String,
    val gatewayLabel: String,
    val dnsLabel: String
)

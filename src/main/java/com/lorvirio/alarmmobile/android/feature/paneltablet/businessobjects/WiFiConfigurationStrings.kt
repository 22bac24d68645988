/*
 * Bundles sixteen display strings for the Wi-Fi setup flow into one immutable value object.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

/**
 * Fields come in primary and secondary pairs for scanning, selecting, connecting and connected,
 * and for four error cases; equality and copy() cover all sixteen.
 */
data class WiFiConfigurationStrings(
    val labelScanningPrimary: String,
    val labelScanningSecondary: String,
    val labelSelectingPrimary: String,
    val labelSelectingSecondary: String,
    val labelConnectingPrimary: String,
    val labelConnectingSecondary: String,
    val labelConnectedPrimary: String,
    val labelConnectedSecondary: String,
    val errorNoNetworkFoundPrimary: String,
    val errorNoNetworkFoundSecondary: String,
    val errorDisconnectedPrimary: String,
    val errorDisconnectedSecondary: String,
    val errorConnectedButNoInternetPrimary: String,
    val errorConnectedButNoInternetSecondary: String,
    val errorUnableToConnectToNetworkPrimary: String,
    val errorUnableToConnectToNetworkSecondary: String
)

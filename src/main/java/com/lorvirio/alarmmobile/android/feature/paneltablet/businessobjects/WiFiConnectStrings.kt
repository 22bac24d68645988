/*
 * Wraps the single add-network text in its own immutable value type.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

data class WiFiConnectStrings(
    val addNetwork: String
)

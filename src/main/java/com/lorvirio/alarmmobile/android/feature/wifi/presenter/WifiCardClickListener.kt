/*
 * Callbacks from the Wi-Fi card for sharing networks and pausing profiles.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presenter

interface WifiCardClickListener {
    fun onShareWifiCLicked()

    fun onPauseProfileClicked(profileId: String, wasResumed: Boolean)
}
